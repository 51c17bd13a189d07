/*
 * Binds a list of userdetail records to rows of the list_item layout, one row per record. Each row
 * shows the mobile number, recharge date, transaction id, amount, status and error code. getView
 * inflates a row only when no recycled view is passed in. It caches the row's seven TextViews in a
 * ViewHolder stored as the view's tag, so reused rows skip the lookups.
 */
package com.pritalix.siw.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalix.siw.recharge.GET_SET.userdetail;

import java.util.ArrayList;
import java.util.List;

public class UserAdAdapter extends BaseAdapter {

    private LayoutInflater layout_inflater;
    /**
     * Overwritten by the constructor, which keeps a reference to the caller's list rather than a
     * copy.
     */
    List<userdetail> userinfoList = new ArrayList<userdetail>();
    Context context;

    /**
     * The int argument is not read; the list must be non-null, because getCount calls size() on
     * it.
     */
    public UserAdAdapter(History con, int activity_coach, List<userdetail> userinfoList) {
        this.context = con;
        this.userinfoList = userinfoList;
        this.layout_inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        return userinfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; rows are bound straight from userinfoList in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A null convertView means no row is available for reuse, so one is inflated and its views
        // are looked up once.
        if (convertView == null) {
            convertView = layout_inflater.inflate(R.layout.list_item, null);
            holder.mob_no = (TextView) convertView.findViewById(R.id.t1);
            holder.rec_date = (TextView) convertView.findViewById(R.id.t2);
            holder.trans_id = (TextView) convertView.findViewById(R.id.t3);
            holder.amount = (TextView) convertView.findViewById(R.id.t4);
            holder.status = (TextView) convertView.findViewById(R.id.t5);
            holder.date = (TextView) convertView.findViewById(R.id.t6);
            holder.error_code = (TextView) convertView.findViewById(R.id.t7);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder from setTag, so no findViewById calls are
            // needed.
            holder = (ViewHolder) convertView.getTag();
        }
        userdetail user = userinfoList.get(position);
        // t3 and t6 both show usertx.
        holder.mob_no.setText(user.getRm_number());
        holder.rec_date.setText(user.getRechdate());
        holder.trans_id.setText(user.getUsertx());
        holder.amount.setText(user.getAmount());
        holder.status.setText(user.getStatus());
        holder.date.setText(user.getUsertx());
        holder.error_code.setText(user.getError_code());
        return convertView;
    }

    /**
     * Caches the seven TextViews of one row, so rebinding only sets their text.
     */
    public class ViewHolder {
        TextView mob_no, rec_date, trans_id, amount, status, date, error_code;
    }
}
