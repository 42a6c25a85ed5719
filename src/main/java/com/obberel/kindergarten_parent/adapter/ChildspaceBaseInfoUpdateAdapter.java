/*
 * Shows a list of HobbyModel items as tappable text labels whose selection flips on each tap.
 * getView builds a label from each model, picking one of three background drawables by type and
 * its plain or clicked variant by state. onClick reads the model back from the label's tags, flips
 * its state between 1 and 0, and swaps the background to match. The selection is held in the
 * HobbyModel objects of the list passed in, so the caller can read the choices back from that same
 * list.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.HobbyModel;

import java.util.List;

public class ChildspaceBaseInfoUpdateAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Stored as given, not copied, and must be non-null because getCount and getView read it
     * directly.
     */
    private List<HobbyModel> list;


    public ChildspaceBaseInfoUpdateAdapter(Context context, List<HobbyModel> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Ids are positions, so an item's id changes if items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so a row never
        // carries over a background from another item.
        View view = LayoutInflater.from(context).inflate(R.layout.classroomshow_childspace_item, parent, false);
        TextView myText = (TextView) view.findViewById(R.id.tv_content);

        HobbyModel hobbyModel = list.get(position);
        myText.setText(hobbyModel.getContent());
        // State 1 picks the clicked drawables and any other state picks the plain ones. A type
        // other than 0, 1 or 2 matches no case and keeps the layout's own background.
        if (1 == hobbyModel.getState()) {
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_4));
                    break;
            }
        }else{
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_4));
                    break;
            }
        }

        myText.setOnClickListener(this);
        // The model and the label travel as tags because onClick receives only the clicked view
        // and must find both from it.
        myText.setTag(R.id.adapterDate, hobbyModel);
        myText.setTag(R.id.adapterView, myText);

        return view;
    }

    @Override
    public void onClick(View v) {
        HobbyModel hobbyModel = (HobbyModel) v.getTag(R.id.adapterDate);
        TextView myText = (TextView) v.getTag(R.id.adapterView);
        // The flip is made on the model, not only on the view, so the choice survives when the row
        // is rebuilt. For example, a type-1 item at state 0 becomes state 1 and shows
        // btn_bg_clicked_2.
        if (1 == hobbyModel.getState()) {
            hobbyModel.setState(0);
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_4));
                    break;
            }
        } else {
            hobbyModel.setState(1);
            switch (hobbyModel.getType()) {
                case 0:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_3));
                    break;
                case 1:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_2));
                    break;
                case 2:
                    myText.setBackground(context.getResources().getDrawable(R.drawable.btn_bg_clicked_4));
                    break;
            }
        }
    }



}
