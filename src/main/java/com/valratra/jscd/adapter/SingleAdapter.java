package com.valratra.jscd.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 单一数据列表适配器基类，子类只需实现 getView。
 *
 * @param <T> 列表项数据类型
 */
public abstract class SingleAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;
    /** 列表项布局ID */
    protected int mResource;

    public SingleAdapter(Context context, List<T> dataList, int resource) {
        mContext = context;
        mDataList = dataList;
        mResource = resource;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 清空数据，之后需调用 notifyDataSetChanged 刷新列表。
     */
    public void clearData() {
        mDataList.clear();
    }

    /**
     * 添加一条数据。
     */
    public void addData(T data) {
        mDataList.add(data);
    }

    /**
     * A null list counts as empty, as search results may be null when nothing was found.
     */
    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
