/*
 * Lists question entries, one row each, showing the content as title, the nickname with the
 * creation date, the reply count and a round avatar. setList swaps in a new list and addDate
 * appends a further page, and both redraw. getView inflates a fresh row on every call and fills it
 * from the item at that position.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.QuestionListModel;
import com.obberel.kindergarten_parent.tools.DateUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommunicatioChildaskAdapter extends BaseAdapter {
    private Context context;
    private List<QuestionListModel.ReturnResultListBean> list = new ArrayList<>();
    /**
     * Holds only the row built by the most recent getView call.
     */
    private View view;

    public CommunicatioChildaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored and the current rows stay, unlike setList in ChildspaceERAdapter,
     * which clears them.
     */
    public void setList(List<QuestionListModel.ReturnResultListBean> list) {
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void addDate(List<QuestionListModel.ReturnResultListBean> list) {
        if (null != list) {
            // Inserting at the current size appends the new page after the rows already loaded.
            this.list.addAll(getCount(), list);
            notifyDataSetChanged();
        }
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
        // Ids come from the question's own id, not from its position.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.communication_childask_item, parent, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.llay_content);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_nametime = (TextView) view.findViewById(R.id.tv_nametime);
        ImageView iv_headimg = (ImageView) view.findViewById(R.id.iv_headimg);
        ImageView iv_headimg2 = (ImageView) view.findViewById(R.id.iv_headimg2);
        TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);

        QuestionListModel.ReturnResultListBean childaskModel = list.get(position);
        // A null item leaves the row showing its layout defaults.
        if (null != childaskModel) {
            tv_title.setText(childaskModel.getContent());
            // The nickname and date are joined by two spaces, and the date uses the yyyy-MM-dd
            // pattern.
            tv_nametime.setText(childaskModel.getNickname() + "  " + DateUtil.GetStringFromLong(childaskModel.getCreatetime(), "yyyy-MM-dd"));
            tv_reply.setText("回复数：" + childaskModel.getAnscount());
            // Prefixing "" always passes a String to load, and a null image becomes the text null.
            // Both the placeholder and the error image are tubiao, and CropCircleTransformation
            // crops the picture to a circle.
            Glide.with(context)
                    .load("" + childaskModel.getNickimg())
                    .placeholder(R.drawable.tubiao)
                    .error(R.drawable.tubiao)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(iv_headimg);
        }
        return view;
    }
}
