/*
 * Builds a two-level tree menu from FileBean entries and shows it in a ListView through
 * SimpleTreeAdapter. onCreate binds the views, then setDate fills mDatas with fixed entries,
 * builds the adapter, and attaches a click listener that shows a toast with the name of a leaf
 * node. It then toggles positions 0 to 2 and sets the adapter last. The title bar's left button
 * closes the screen.
 */
package com.obberel.kindergarten_parent.activity.Home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.obberel.kindergarten_parent.R;
import com.obberel.kindergarten_parent.activity.BaseActivity;
import com.obberel.kindergarten_parent.view.TitleBar;
import com.obberel.kindergarten_parent.view.treeview.FileBean;
import com.obberel.kindergarten_parent.view.treeview.SimpleTreeAdapter;
import com.obberel.kindergarten_parent.view.treeview.myBase.Node;
import com.obberel.kindergarten_parent.view.treeview.myBase.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeAtivity extends BaseActivity implements TitleBar.TitleBarClickListener {
    private static final String TAG = "MeAtivity";
    private TitleBar tb_title;//标题
    private ListView lv_content;//列表内容

    private TreeListViewAdapter mAdapter;

    /**
     * Source list for the adapter; it must be filled before the adapter is constructed, because
     * the adapter receives it in its constructor.
     */
    private List<FileBean> mDatas = new ArrayList<FileBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_me);
        initView();
        initDate();
        setDate();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        lv_content = (ListView) findViewById(R.id.lv_content);
        tb_title.setTopBarClickListener(this);
    }

    private void initDate() {

    }

    private void setDate() {
        testDate();
        try {
            // testDate runs first so the adapter is built from a filled list. The trailing 10 is
            // passed as is. The constructor can throw IllegalAccessException, which is caught
            // below.
            mAdapter = new SimpleTreeAdapter<FileBean>(lv_content, this, mDatas, 10);

            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Only leaf nodes react here; clicks on other nodes get no toast from this
                    // listener.
                    if (node.isLeaf()) {
                        Toast.makeText(MeAtivity.this.getApplicationContext(), node.getName(), Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // 切换前三个节点的展开状态
            mAdapter.expandOrCollapse(0);
            mAdapter.expandOrCollapse(1);
            mAdapter.expandOrCollapse(2);

            // The adapter is attached after the toggles, so the list first appears with those
            // positions already switched.
            lv_content.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void testDate() {
        // The first three entries have 0 as their second argument. Each later entry has 1, 2 or 3
        // as its second argument, the first argument of an earlier entry, with two entries for
        // each value.
        mDatas.add(new FileBean(1, 0, "我的孩子"));
        mDatas.add(new FileBean(2, 0, "我的班级"));
        mDatas.add(new FileBean(3, 0, "设置"));
        mDatas.add(new FileBean(4, 1, "成长档案"));
        mDatas.add(new FileBean(5, 1, "出勤记录"));
        mDatas.add(new FileBean(6, 2, "班级相册"));
        mDatas.add(new FileBean(7, 2, "班级文件"));
        mDatas.add(new FileBean(8, 3, "清除缓存"));
        mDatas.add(new FileBean(9, 3, "关于我们"));
    }


    @Override
    public void leftClick() {
        this.finish();
    }

    @Override
    public void rightClick() {

    }

}
