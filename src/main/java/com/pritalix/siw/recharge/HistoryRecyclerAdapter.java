/*
 * Binds a list of userdetail rows to list_item views for the RecyclerView in History. The
 * constructor keeps the caller's list reference, and getItemCount reports that list's size.
 * onCreateViewHolder inflates one list_item per holder, and onBindViewHolder copies six string
 * fields from the row at the given position into that holder's TextViews.
 */
package com.pritalix.siw.recharge;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.pritalix.siw.recharge.GET_SET.userdetail;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ViewHolder>{
    String name;
    String id;
    /**
     * The constructor replaces this empty list with the caller's list object, so later changes to
     * that list change what getItemCount reports.
     */
    List<userdetail> userinfoList = new ArrayList<userdetail>();
    private ImageLoader imageLoader;
    private Context context;

    //Getting the context and the history list with constructor
    public HistoryRecyclerAdapter(List<userdetail> userinfoList, Context context) {
        this.userinfoList = userinfoList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Inflating the layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);

        //Creating our view holder
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/Times New Roman.ttf");

        //Getting the particular item from the list
        userdetail user = userinfoList.get(position);
        // The view mapping is: rm_number to t1, rechdate to t2, usertx to t3, amount to t4, status
        // to t5 and error_code to t7. The operator field is not shown.
        holder.mob_no.setText(user.getRm_number());
        holder.rec_date.setText(user.getRechdate());
        holder.trans_id.setText(user.getUsertx());
        holder.amount.setText(user.getAmount());
        holder.status.setText(user.getStatus());
        holder.error_code.setText(user.getError_code());

    }

    @Override
    public int getItemCount() {
        return userinfoList.size();
    }

    //Our class extending ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {
        //View holder will hold the views inflated from list_item.xml
        public NetworkImageView imageView;
        TextView mob_no,rec_date,trans_id,amount,status,date,error_code;

        //Initializing the Views
        public ViewHolder(View itemView) {
            super(itemView);
            // Lookups are made inside each inflated row, so every holder keeps its own set of
            // views for reuse.
            mob_no = (TextView) itemView.findViewById(R.id.t1);
            rec_date = (TextView)itemView.findViewById(R.id.t2);
            trans_id = (TextView)itemView.findViewById(R.id.t3);
            amount = (TextView)itemView.findViewById(R.id.t4);
            status = (TextView)itemView.findViewById(R.id.t5);
            error_code = (TextView)itemView.findViewById(R.id.t7);
        }
    }

}
