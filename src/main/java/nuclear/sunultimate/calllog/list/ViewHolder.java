/*
 * Caches a list row's child views. CallLogAdapter.newView sets them once and stores the holder as
 * the row's tag, so bindView need not look the views up again.
 */
package nuclear.sunultimate.calllog.list;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项的视图持有者
 *
 */
public final class ViewHolder {
    final CallLogAdapter adapter;

    /**
     * 电话号码
     */
    TextView numberView;
    /**
     * 通话和短信次数
     */
    TextView dateView;
    /**
     * 号码归属地
     */
    TextView durationView;
    /**
     * 联系人名字
     */
    TextView nameView;
    /**
     * 拨号按钮
     */
    ImageView callButton;


    public ViewHolder(CallLogAdapter adapter) {
        this.adapter = adapter;
    }


}
