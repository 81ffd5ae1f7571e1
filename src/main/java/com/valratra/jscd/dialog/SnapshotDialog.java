/*
 * Dialog that shows one road snapshot: its road description as the title and its picture loaded by
 * URL. setSnapshotInfo must be called before onActivityCreated runs; with no info set, both views
 * are left untouched.
 */
package com.valratra.jscd.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratra.jscd.utils.ShareUtils;
import com.valratra.lygjt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

import renvizo.moa.sdk.bean.jscd.SnapshotSdkBean;

/**
 * 路况快照对话框
 *
 */
public class SnapshotDialog extends BaseDialog {

    private SnapshotSdkBean snapshotInfo;
    private ImageView image;
    private TextView title;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_snapshot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUIObject();
    }

    private void initUIObject() {
        image = (ImageView) findViewById(R.id.iv_image);
        title = (TextView) findViewById(R.id.tv_title);

        if (null != snapshotInfo) {
            title.setText(getTitleStr());
            // The Handler is bound to the thread running onActivityCreated, so the image load runs
            // on that thread after 0 to 9 milliseconds, since nextInt(10) returns 0 through 9.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ImageLoader.getInstance().displayImage(getImageUrl(), image);
                }
            }, new Random().nextInt(10)); // 随机延迟加载图片
        }
    }

    private String getTitleStr() {
        return snapshotInfo.getRoadDesc();
    }

    private String getImageUrl() {
        // The URL is the base from ShareUtils plus the picture name and ".jpg"; for example, the
        // name "p1" gives base + "p1.jpg".
        return new StringBuilder().append(ShareUtils.getSnapshotUrl(getActivity())).append(snapshotInfo.getPictureName())
                .append(".jpg").toString();
    }

    public void setSnapshotInfo(SnapshotSdkBean snapshotInfo) {
        this.snapshotInfo = snapshotInfo;
    }

}
