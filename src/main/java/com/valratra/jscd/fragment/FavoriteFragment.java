/*
 * Lists the saved Baidu favorites and lets the user open one on the map in MarkFragment or delete
 * them all. The list is rebuilt from FavoriteManager on every onResume, so clearing calls onResume
 * directly to refresh it. A tap passes the favorite's ID to MarkFragment with initCall set, then
 * switches to that fragment.
 */
package com.valratra.jscd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.favorite.FavoriteManager;
import com.baidu.mapapi.favorite.FavoritePoiInfo;
import com.valratra.jscd.Constant;
import com.valratra.jscd.adapter.FavoriteAdapter;
import com.valratra.lygjt.R;

/**
 * 收藏点
 */
public class FavoriteFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView back;
    private ListView favorities;

    private FavoriteAdapter adapter;
    private View clear;
    @Override
    protected int getLayoutId() {
        return R.layout.fm_favorite;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FavoriteManager is initialised here, before onResume first reads favorites from it.
        FavoriteManager.getInstance().init();
        back = (ImageView) findViewById(R.id.iv_back);
        favorities = (ListView) findViewById(R.id.lv_favorities);
        // The footer is inflated once without a parent and kept, so the same view can be removed
        // and re-added on each resume; its taps come to onClick.
        clear = View.inflate(getActivity(),R.layout.view_favorite_clear,null);
        back.setOnClickListener(this);
        favorities.setOnItemClickListener(this);
        clear.setOnClickListener(this);

    }

    @Override
    public void onResume() {
        // A new adapter is built from the current favorites each time, so additions and deletions
        // made elsewhere show up.
        adapter = new FavoriteAdapter(getActivity(),FavoriteManager.getInstance().getAllFavPois(),R.layout.item_favorite_poi_info);
        // The footer is removed first so it is never added twice. It appears only when at least
        // one favorite exists, and goes in while no adapter is set: older Android versions reject
        // addFooterView after setAdapter.
        favorities.setAdapter(null);
        favorities.removeFooterView(clear);
        if (adapter.getCount() > 0){
            favorities.addFooterView(clear);
        }
        favorities.setAdapter(adapter);
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Favorite rows come before the footer, so the position indexes the adapter directly.
        FavoritePoiInfo info = (FavoritePoiInfo) adapter.getItem(position);
        MarkFragment fragment = (MarkFragment) getFragment(Constant.FM_TAG_MARK);
        // initCall makes MarkFragment rebuild its overlay on resume, and setSelectedId names the
        // favorite it highlights.
        fragment.setInitCall(true);
        fragment.setSelectedId(info.getID());
        showTag(Constant.FM_TAG_MARK);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == back.getId()){
            hideTag();
        }else if (v.getId() == clear.getId()){
            // After clearing, onResume rebuilds the list; with no favorites left, the footer is
            // not added back.
            FavoriteManager.getInstance().clearAllFavPois();
            onResume();
        }
    }
}
