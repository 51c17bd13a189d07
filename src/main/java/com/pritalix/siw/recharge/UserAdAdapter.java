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
    List<userdetail> userinfoList = new ArrayList<userdetail>();
    Context context;

    public UserAdAdapter(History con, int activity_coach, List<userdetail> userinfoList) {
        this.context = con;
        // The caller's list is kept by reference, not copied; changes to it show after
        // notifyDataSetChanged().
        this.userinfoList = userinfoList;
        this.layout_inflater = LayoutInflater.from(con);
    }

    @Override
    public int getCount() {
        return userinfoList.size();
    }

    /**
     * Always null and 0: callers needing a row's data must read userinfoList directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = layout_inflater.inflate(R.layout.list_item, null);
            holder.txtname = (TextView) convertView.findViewById(R.id.t1);
            holder.txtmobile = (TextView) convertView.findViewById(R.id.t2);
            holder.trans_id = (TextView) convertView.findViewById(R.id.t3);
            holder.amount = (TextView) convertView.findViewById(R.id.t4);
            holder.status = (TextView) convertView.findViewById(R.id.t5);
            holder.date = (TextView) convertView.findViewById(R.id.t6);
            holder.time = (TextView) convertView.findViewById(R.id.t7);
            // The holder rides on the view's tag so recycled rows skip findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        userdetail user = new userdetail();
        // position must be below userinfoList.size(), or get() throws IndexOutOfBoundsException.
        user = userinfoList.get(position);
        // View names don't match content: t1 shows rm_number, t2 rechdate, t3 and t6 both usertx,
        // t7 error_code.
        holder.txtname.setText(user.getRm_number());
        holder.txtmobile.setText(user.getRechdate());
        holder.trans_id.setText(user.getUsertx());
        holder.amount.setText(user.getAmount());
        holder.status.setText(user.getStatus());
        holder.date.setText(user.getUsertx());
        holder.time.setText(user.getError_code());
        return convertView;
    }

    public class ViewHolder {
        TextView txtname, txtmobile, trans_id, amount, status, date, time;
    }
}
