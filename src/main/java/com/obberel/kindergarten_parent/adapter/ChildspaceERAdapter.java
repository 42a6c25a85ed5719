/*
 * Lists a child's archive records, one row per ReturnResultListBean, showing start and end dates,
 * class, term, hobby, skill, health, learning and honor. setList replaces the rows and addDate
 * appends a further page; both call notifyDataSetChanged so the list redraws. getList hands back
 * the live list. getView reuses rows through a ViewHolder stored as the view tag, and
 * initializeViews fills that holder from the item.
 */
package com.obberel.kindergarten_parent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.model.ClassroomQueryChildArchiveModel;
import com.obberel.kindergarten_parent.tools.DateUtil;
import com.obberel.kindergarten_parent.view.yahei.CustomFontYaHeiTextView;

import java.util.ArrayList;
import java.util.List;

public class ChildspaceERAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts empty so getCount and getView work before any data arrives.
     */
    private List<ClassroomQueryChildArchiveModel.ReturnResultListBean> list = new ArrayList<>();

    public ChildspaceERAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument gives an empty list instead of keeping the old rows, so setList(null) clears
     * the display. A non-null list is kept by reference, not copied.
     */
    public void setList(List<ClassroomQueryChildArchiveModel.ReturnResultListBean> list){
        if (null != list) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void addDate(List<ClassroomQueryChildArchiveModel.ReturnResultListBean> list) {
        if (null != list) {
            // Inserting at getCount(), which equals the current size, appends the new page after
            // the rows already loaded. A null argument changes nothing and triggers no redraw. If
            // setList was given the caller's list, this also grows that list.
            this.list.addAll(getCount(), list);
            notifyDataSetChanged();
        }
    }
    public List<ClassroomQueryChildArchiveModel.ReturnResultListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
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
        // Ids are positions.
        return position;
    }

    protected class ViewHolder {

        private CustomFontYaHeiTextView tvHobby;
        private CustomFontYaHeiTextView tvSpecial;
        private CustomFontYaHeiTextView tvHealth;
        private CustomFontYaHeiTextView tvLearn;
        private CustomFontYaHeiTextView tvStarttime;
        private CustomFontYaHeiTextView tvEndtime;
        private CustomFontYaHeiTextView tvClassroom;
        private CustomFontYaHeiTextView tvTerm;
        private CustomFontYaHeiTextView tvHonor;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Views are looked up and the holder is attached only for a fresh row. A recycled
        // convertView already carries its holder in the tag, and the cast below relies on that.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.classroomshow_childspace_er_item2, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvStarttime = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_starttime);
            viewHolder.tvEndtime = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_endtime);
            viewHolder.tvClassroom = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_classroom);
            viewHolder.tvTerm = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_term);
            viewHolder.tvHobby = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_hobby);
            viewHolder.tvSpecial = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_special );
            viewHolder.tvHealth = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_health );
            viewHolder.tvLearn = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_learn);
            viewHolder.tvHonor = (CustomFontYaHeiTextView) convertView.findViewById(R.id.tv_honor);

            convertView.setTag(viewHolder);
        }

        initializeViews((ClassroomQueryChildArchiveModel.ReturnResultListBean) getItem(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void initializeViews(ClassroomQueryChildArchiveModel.ReturnResultListBean object, ViewHolder holder) {
        // A start or end time of 0 shows an empty date instead of a formatted 0. Any other value
        // goes through DateUtil.GetStringFromLong with the yyyy-MM-dd pattern.
        holder.tvStarttime.setText("开始日期：" + (object.getStarttime()==0 ? "" : DateUtil.GetStringFromLong(object.getStarttime(), "yyyy-MM-dd")));
        holder.tvEndtime.setText("结束日期：" + (object.getEndtime()==0 ? "" : DateUtil.GetStringFromLong(object.getEndtime(), "yyyy-MM-dd")));
        holder.tvClassroom.setText("班       级：" + object.getClassname());
        holder.tvTerm.setText("学       期：" + object.getTerm());
        holder.tvHobby.setText("兴趣爱好：" + object.getHobby());
        holder.tvSpecial.setText("特       长：" + object.getSkil());
        holder.tvHealth.setText("健康状况：" + object.getHealth());
        holder.tvLearn.setText("成       绩：" + object.getLearning());
        // Unlike the other fields, honor is shown without a label. Appending "" turns the value
        // into text, so a null honor shows as the word null.
        holder.tvHonor.setText(object.getHonor() + "");
    }
}
