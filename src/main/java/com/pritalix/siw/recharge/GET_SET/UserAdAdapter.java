/*
 * Feeds a list view with one row per userinfo record. getCount reports how many records there are,
 * and getView inflates a new row or reuses a recycled one, then copies seven string fields of the
 * record at that position into the row's text views. A ViewHolder is stored as each row's tag, so
 * a reused row skips the findViewById lookups.
 */
package com.pritalix.siw.recharge.GET_SET;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalix.siw.recharge.History;
import com.pritalix.siw.recharge.R;

import java.util.ArrayList;
import java.util.List;

public class UserAdAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, keeping that same reference
     * rather than a copy.
     */
    List<userinfo> userinfoList= new ArrayList<>();
    Context context;
    private LayoutInflater layout_inflater;

    public UserAdAdapter(History context, int activity_coach, List<userinfo> userinfoList) {
        this.context = context;
        this.userinfoList = userinfoList;
        this.layout_inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count follows the list size, so an empty list gives no rows.
        return userinfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh holder is built on every call but is replaced by the row's own holder when a
        // recycled view is passed in.
        ViewHolder viewHolder = new ViewHolder();
        if(view == null){
            // Inflated with a null parent, so the row is not attached here; the list view adds the
            // returned view itself.
            view=layout_inflater.inflate(R.layout.list_item, null);

            viewHolder.txtname=(TextView)view.findViewById(R.id.t1);
            viewHolder.txtmobile=(TextView)view.findViewById(R.id.t2);
            viewHolder.trans_id=(TextView)view.findViewById(R.id.t3);
            viewHolder.amount=(TextView)view.findViewById(R.id.t4);
            viewHolder.status=(TextView)view.findViewById(R.id.t5);
            viewHolder.date=(TextView)view.findViewById(R.id.t6);
            viewHolder.time=(TextView)view.findViewById(R.id.t7);
            view.setTag(viewHolder);
        }
        else
            viewHolder=(ViewHolder)view.getTag();

        userinfo userinfo = userinfoList.get(position);

        // Every one of the seven fields must be set on each call, because a recycled row still
        // holds another record's text in any field left unset.
        viewHolder.txtname.setText(userinfo.getRecharge_type());
        viewHolder.txtmobile.setText(userinfo.getMobile_number());
        viewHolder.trans_id.setText(userinfo.getTrans_id());
        viewHolder.amount.setText(userinfo.getAmount());
        viewHolder.status.setText(userinfo.getStatus());
        viewHolder.date.setText(userinfo.getDate());
        viewHolder.time.setText(userinfo.getTime());
        return view;
    }

    public  class ViewHolder{
        TextView txtname, txtmobile, trans_id, amount, status, date, time;
    }
}
