/*
 * Collects the app's request endpoints as string constants. Two base hosts are defined. WLT_NAME
 * and LOGIN are built by appending a script name to URL during class initialisation. The other
 * entries are complete query strings for operator-code and circle-code lookups, one pair for each
 * service type: prepaid mobile, postpaid mobile, DTH and electricity.
 */
package com.pritalix.siw.recharge.constant;

public class constant {

    public static final String URLRECHARGE = "http://www.recharge-service.example";

    public static final String URL = "http://203.0.113.10/app_backend/";
    /**
     * These concatenations with the constant URL are themselves compile-time constants. The
     * trailing slash on URL is what separates the path from the script name.
     */
    public static final String WLT_NAME= URL+"wlt_other_name.php";
    public static final String LOGIN = URL+"login.php";

    /**
     * GETDATA_URL and GETDATA_URL_CIRCLE hold exactly the same text as the two prepaid constants
     * below.
     */
    public static final String GETDATA_URL = "http://www.recharge-service.example/appfiles/operatorcode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Prepaid-Mobile";
    public static final String GETDATA_URL_CIRCLE = "http://www.recharge-service.example/appfiles/circlecode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Prepaid-Mobile";

    public static final String GET_PREPAID_OPERATOR_CODE_URL = "http://www.recharge-service.example/appfiles/operatorcode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Prepaid-Mobile";
    public static final String GET_PREPAID_CIRCLE_CODE_URL = "http://www.recharge-service.example/appfiles/circlecode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Prepaid-Mobile";

    /**
     * In each pair, the two lookups differ only in the script name, and the pairs differ only in
     * the servicetype value at the end of the query.
     */
    public static final String GET_POSTPAID_OPERATOR_CODE_URL = "http://www.recharge-service.example/appfiles/operatorcode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Postpaid-Mobile";
    public static final String GET_POSTPAID_CIRCLE_CODE_URL = "http://www.recharge-service.example/appfiles/circlecode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Postpaid-Mobile";

    public static final String GET_DTH_OPERATOR_CODE_URL = "http://www.recharge-service.example/appfiles/operatorcode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=DTH";
    public static final String GET_DTH_CIRCLE_CODE_URL = "http://www.recharge-service.example/appfiles/circlecode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=DTH";

    public static final String GET_ELECTRICITY_OPERATOR_CODE_URL = "http://www.recharge-service.example/appfiles/operatorcode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Electricity";
    public static final String GET_ELECTRICITY_CIRCLE_CODE_URL = "http://www.recharge-service.example/appfiles/circlecode.php?loginuser=YOUR_LOGIN_USER&loginpass=YOUR_LOGIN_PASS&servicetype=Electricity";

}
