/*
 * A list page filled by one request. init inflates a ListView with an empty-state frame, attaches
 * an adapter over mDatas and starts mListTask. On success, fetchDatas turns the JSON into items
 * and the list is replaced. On failure, a message chosen by response code is shown and the list is
 * cleared. Rows are either separator lines, which cannot be clicked, or normal rows bound by the
 * subclass through itemViewId and setViewContent on a CommonViewHolder.
 */
package com.prisalia.base;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.prisalia.R;
import com.prisalia.base.adpter.CommonViewHolder;
import com.prisalia.base.adpter.ListItemType;
import com.prisalia.http.HttpRequestBean;
import com.prisalia.http.HttpResponseBean;
import com.prisalia.http.Interface.BaseHttpInterfaceTask;
import com.prisalia.http.Interface.HttpRequestBeanIm;
import com.prisalia.http.Interface.HttpResponseBeanIm;
import com.prisalia.utils.NotesUtil;
import com.prisalia.utils.PrisaliaRunningInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 不分页列表页：进入时请求一次接口，由fetchDatas取出列表数据显示
 *
 * @param <T> 列表项
 */
public abstract class BaseListNopageFragment<T> extends BaseDoFragment {

    protected ListView mListView;
    /**
     * The adapter's only data source. Any change must be followed by notifyDataSetChanged.
     */
    protected List<T> mDatas = new ArrayList<>();
    FrameLayout mEmptyLayout;

    BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return ListItemType.TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // Any type other than LINE is mapped to ITEM, so ListView only ever sees two view
            // types.
            return BaseListNopageFragment.this.getItemViewType(mDatas.get(position)) == ListItemType.LINE
                    ? ListItemType.LINE : ListItemType.ITEM;
        }

        @Override
        public boolean isEnabled(int position) {
            // Separator rows cannot be clicked or selected.
            return getItemViewType(position) != ListItemType.LINE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            T item = mDatas.get(position);
            // Separator rows use a fixed layout with nothing to bind, so a recycled one is
            // returned as it is.
            if (getItemViewType(position) == ListItemType.LINE) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.prisalia_list_line_item, parent, false);
                }
                return convertView;
            }
            // Normal rows are inflated or reused by CommonViewHolder for the layout that
            // itemViewId returns.
            CommonViewHolder holder = CommonViewHolder.get(mActivity, convertView, parent, itemViewId(item));
            setViewContent(holder, item);
            return holder.getConvertView();
        }
    };

    /**
     * The request task uses this fragment as its form, and each hook delegates to an overridable
     * method of the fragment.
     */
    BaseHttpInterfaceTask mListTask = new BaseHttpInterfaceTask(this) {
        @Override
        public String InterfaceName() {
            return requestInterfaceName();
        }

        @Override
        protected HttpRequestBean getRequestBean() {
            return BaseListNopageFragment.this.getRequestBean();
        }

        @Override
        public HttpResponseBean getHttpResponseBean() {
            return getResponseBean();
        }

        @Override
        public ContentValues BuildParams() {
            return extentConditions();
        }

        @Override
        public void SuccCallBack(JSONObject data) {
            // A null result gives an empty list rather than an error.
            List<T> list = fetchDatas(data);
            mDatas.clear();
            if (list != null) {
                mDatas.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            // The empty view is attached only after a response, so ListView does not toggle it
            // while the first request is running.
            mListView.setEmptyView(mEmptyLayout);
        }

        @Override
        public void FailRequest() {
            // 取消加载时还没有响应
            failRequest(mResponseBean != null ? mResponseBean : getResponseBean());
        }
    };

    @Override
    public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; BaseDoFragment.onCreateView places it under the action bar.
        rootView = inflater.inflate(R.layout.prisalia_list_nopage_fragment, null);
        mListView = (ListView) findViewById(R.id.prisalia_list);
        mEmptyLayout = (FrameLayout) findViewById(R.id.prisalia_list_empty);
        // Headers are added before setAdapter, which ListView requires on older platform versions.
        addHeader(mListView);
        mListView.setAdapter(mAdapter);
        init();
        // No request is made if the activity is already closing, for example when the subclass
        // init() finished it.
        if (!mActivity.isFinishing()) {
            loadDatas();
        }
    }

    /**
     * 页面创建后、请求前调用
     */
    protected void init() {
    }

    /**
     * 添加列表头
     */
    protected void addHeader(ListView list) {
    }

    /**
     * 请求列表数据
     */
    public void loadDatas() {
        mListTask.RunRequest();
    }

    /**
     * 请求参数
     */
    protected ContentValues extentConditions() {
        return new ContentValues();
    }

    protected HttpRequestBean getRequestBean() {
        HttpRequestBean bean = new HttpRequestBeanIm("", requestInterfaceName());
        // The server address is read from the running info stored under this key.
        bean.setUrl(PrisaliaRunningInfo.getOverallParam(mActivity, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER"));
        return bean;
    }

    protected HttpResponseBean getResponseBean() {
        return new HttpResponseBeanIm();
    }

    protected abstract String requestInterfaceName();

    /**
     * 从响应中取出列表数据
     */
    protected abstract List<T> fetchDatas(JSONObject data);

    protected abstract int itemViewId(T item);

    protected abstract void setViewContent(CommonViewHolder holder, T item);

    /**
     * 列表项类型，ListItemType.LINE为分隔线
     */
    protected int getItemViewType(T item) {
        return ListItemType.ITEM;
    }

    /**
     * 请求失败：提示错误并显示空页面
     */
    protected void failRequest(HttpResponseBean responseBean) {
        // The server's own message is used only when no string resource matches the code.
        NotesUtil.alert(mActivity, getStringByRespCode(responseBean.getResponseCode(), responseBean.getResponseMessage()));
        fail(responseBean.getResponseCode());
    }

    /**
     * 加载失败，列表置空
     */
    protected void fail(String respCode) {
        // Clears earlier rows so a failed reload does not keep showing stale data.
        mDatas.clear();
        mAdapter.notifyDataSetChanged();
        mListView.setEmptyView(mEmptyLayout);
    }

    /**
     * 替换空数据时显示的view
     */
    public void setCustomEmptyView(View view) {
        // The given view replaces all earlier empty content and fills the frame.
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 在列表首尾加分隔线项
     */
    protected List<JSONObject> getJSONObjectsAutoAddLineObject(List<JSONObject> list) {
        List<JSONObject> result = new ArrayList<>();
        // Null or empty input returns an empty list without lines, so the empty view can still
        // appear.
        if (list == null || list.isEmpty()) {
            return result;
        }
        // Three items become five: a line, the three items, then a line.
        result.add(ListItemType.lineObject());
        result.addAll(list);
        result.add(ListItemType.lineObject());
        return result;
    }

    /**
     * 根据错误码查找对应文案(prisalia_server_resp_code_错误码)，没有时用defMsg
     */
    protected String getStringByRespCode(String respCode, String defMsg) {
        try {
            // Code "1001" looks up the string resource prisalia_server_resp_code_1001.
            // getIdentifier returns 0 when there is none, and defMsg is returned then.
            int resId = mActivity.getResources().getIdentifier(String.format("prisalia_server_resp_code_%s", respCode),
                    "string", mActivity.getPackageName());
            if (resId > 0) {
                return mActivity.getString(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defMsg;
    }
}
