/*
 * Shows a paged list of articles. On the first window focus it fetches page 1 on a worker thread,
 * and the handler appends each page's rows to the list that backs the adapter. When scrolling
 * stops on the last row, the next page is requested. The fields page, isPulling and totalSize are
 * shared between the worker thread and the UI callbacks to decide whether another load may start.
 * If page 1 fails, tv replaces the list with a failure text, and tapping it retries the current
 * page. Tapping a row opens NewsActivity with that article's title, content and url.
 */
package com.melrovel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrovel.BaseActivity;
import com.melrovel.R;
import com.melrovel.SessionKey;
import com.melrovel.bean.ArticleList;
import com.melrovel.business.Business;
import com.melrovel.view.ChooiceWindow;
import com.melrovel.view.LoadingWindow;

import java.util.ArrayList;

public class NewsListActivity extends BaseActivity {

    ListView lv;
    TextView tv;
    /**
     * The page last requested. addMore raises it and getData lowers it again when a later page
     * fails, so the next load asks for the same page.
     */
    int page = 1;
    /**
     * The same instance is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    ArrayList<ArticleList.Article> list = new ArrayList<ArticleList.Article>();
    NewsAdapter adapter;
    LoadingWindow loadingWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslsit);
        headCenter.setText("掌中宝资讯");
        if (SessionKey.getUser() != null)
            headRight.setText(SessionKey.getUser().getCustomerappellation());
        headLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lv = (ListView) findViewById(R.id.listView);
        tv = (TextView) findViewById(R.id.tv_1);
        // Retry path after a failed first page: it restores the list view and fetches the current
        // page again.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv.setVisibility(View.GONE);
                lv.setVisibility(View.VISIBLE);
                getData(page);
            }
        });
        adapter = new NewsAdapter(this, list);
        lv.setAdapter(adapter);
        // The loading window is anchored on tv. Every handler message dismisses it, whatever the
        // outcome.
        loadingWindow = new LoadingWindow(this, tv);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItemIndex;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when scrolling has stopped, the last visible row is the
                // adapter's last row, rows exist, no fetch is running and the server total is
                // larger than the rows held. Example: with 20 rows and a total of 45, idling with
                // row 19 visible calls addMore, which requests page 2.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastItemIndex == adapter.getCount() - 1 && list.size() > 0 && !isPulling && totalSize > list.size()) {
                    addMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Index of the last visible row. For example, if the first visible row is 12 and 8
                // rows are visible, the value is 19.
                lastItemIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the article from list by position rather than through the adapter's
                // getItem, since adapter rows map one-to-one onto list.
                Intent i = new Intent(NewsListActivity.this, NewsActivity.class);
                i.putExtra("title", list.get(position).getTitle());
                i.putExtra("content", list.get(position).getContent());
                i.putExtra("url", list.get(position).getWeburl());
                startActivityWithAnim(i);
            }
        });
    }

    /**
     * The first focus gain shows the loading window and loads the first page. Any later focus
     * change does nothing.
     */
    boolean isFirst = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isFirst) {
            isFirst = false;
            loadingWindow.show();
            getData(page);
        }
    }

    void addMore() {
        page++;
        getData(page);
    }

    /**
     * True from the start of getData until its worker thread has posted its result. The scroll
     * listener checks it so that no second page is requested meanwhile.
     */
    boolean isPulling = false;
    /**
     * The server's total row count. It stays at its previous value if parsing fails, so after a
     * bad first parse it remains 0 and further loads never start.
     */
    int totalSize = 0;

    /**
     * Fetches one page of 20 on a worker thread and reports to the handler. It sends 0 when page 1
     * fails, -1 with the server message when a later page fails, and 1 with the page's rows.
     */
    void getData(final int page) {
        isPulling = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArticleList articleList = Business.getArticles(page + "", "20", "ma");
                if (!articleList.getGeneral().isSuccess()) {
                    if (page == 1) {
                        if (handler != null)
                            handler.sendEmptyMessage(0);
                    } else {
                        if (handler != null) {
                            Message msg = handler.obtainMessage(-1, articleList.getGeneral()
                                    .getMessage());
                            handler.sendMessage(msg);
                        }
                        // The qualified name reaches the field rather than the parameter of the
                        // same name. Lowering it means the next scroll to the bottom asks for the
                        // failed page again.
                        NewsListActivity.this.page--;
                    }
                    isPulling = false;
                } else {
                    ArrayList<ArticleList.Article> tmp = articleList.getList();
                    try {
                        // Any parse failure is swallowed, and totalSize keeps its earlier value.
                        totalSize = Integer.valueOf(articleList.getTotalCount());
                    } catch (Exception e) {

                    }
                    // The rows go to the handler with message 1, which appends them on the UI
                    // thread and tells the adapter.
                    if (handler != null)
                        handler.sendMessage(handler.obtainMessage(1, tmp));
                    isPulling = false;
                }
            }
        }).start();
    }

    @Override
    protected void initHandler() {
        // Runs on the UI thread. Message 0 shows the failure text, message 1 appends a page of
        // rows, and message -1 shows the server message in a dialog.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadingWindow.dismiss();
                switch (msg.what) {
                    case 0:
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("加载失败");
                        lv.setVisibility(View.GONE);
                        break;
                    case 1:
                        // msg.obj is the row list posted by getData with message 1.
                        list.addAll((ArrayList<ArticleList.Article>) msg.obj);
                        adapter.notifyDataSetChanged();
                        break;
                    case -1:
                        // The dialog shows the server message for a failed later page. Its confirm
                        // button only closes it.
                        final ChooiceWindow c = new ChooiceWindow(NewsListActivity.this, lv, "提示", (String) msg.obj);
                        c.setOnSureClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                c.dismiss();
                            }
                        });
                        c.show();
                        break;
                }
            }
        };
    }

    /**
     * Renders the title and publish time of each article. Its data is the activity's own list, not
     * a copy.
     */
    class NewsAdapter extends BaseAdapter {

        Context context;
        ArrayList<ArticleList.Article> data;

        public NewsAdapter(Context context, ArrayList<ArticleList.Article> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class Holder {
            TextView tv, tv_time;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h;
            // Inflation and text styling happen only for a new view. Recycled views take their
            // holder back from the tag and only get new texts.
            if (convertView == null) {
                h = new Holder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
                h.tv = (TextView) convertView.findViewById(R.id.tv_1);
                h.tv_time = (TextView) convertView.findViewById(R.id.tv_2);
                h.tv.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Medium);
                h.tv.setEllipsize(TextUtils.TruncateAt.END);
                h.tv_time.setTextColor(Color.GRAY);
                convertView.setTag(h);
            } else
                h = (Holder) convertView.getTag();
            h.tv.setText(data.get(position).getTitle());
            h.tv_time.setText(data.get(position).getPublishtime());
            return convertView;
        }
    }

}
