/*
 * Base for the two paged list screens. Subclasses call initList to add a footer text and this
 * scroll listener, then implement loadMore. When scrolling stops with the last row in view and
 * requestingPage is -1, loadMore runs. Subclasses set requestingPage while a page is pending and
 * reset it to -1 afterwards. The footer text follows pageState, where 2 means no more pages, and
 * can be changed from any thread by sending handler a message that carries a Byte.
 */
package com.bridetra.starcraft.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.starcraft.util.ResourceHelper;
import com.bridetra.starcraft.view.ViewManager;
import com.google.gson.Gson;

import java.util.List;

/**
 * What the two paged screens share: the list-end footer, the page asked and the last page
 */
abstract class PagedListActivity extends Activity
        implements AbsListView.OnScrollListener, Handler.Callback {
    /**
     * Bound to the main looper with this as callback, so messages sent from any thread reach
     * handleMessage on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper(), this);
    TextView listEndView;
    /**
     * -1 means no page request is pending; any other value blocks loadMore from scrolling.
     */
    int requestingPage = -1;
    List<?> lastPageData;
    byte pageState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        ViewManager.getInstance().unregister(this);
        super.onDestroy();
    }

    <T extends View> T findView(String name) {
        return findViewById(ResourceHelper.getId(this, name));
    }

    void initList(ListView listView) {
        listEndView = new TextView(this);
        listView.addFooterView(listEndView);
        listView.setOnScrollListener(this);
    }

    /**
     * Compares the two lists by their Gson JSON, so equal content in new objects counts as
     * unchanged. A null lastPage serializes as "null", so the first non-empty page always counts
     * as new and is stored as lastPageData.
     */
    boolean verifyDataUpdate(List<?> lastPage, List<?> page) {
        Gson gson = new Gson();
        if (gson.toJson(page).equals(gson.toJson(lastPage))) {
            return false;
        }
        lastPageData = page;
        return true;
    }

    void updateListEndView(View view) {
        updateListEndView(view, pageState);
    }

    void updateListEndView(View view, byte state) {
        pageState = state;
        ((TextView) view).setText(state == 2 ? "没有更多了" : "上拉加载更多");
    }

    // Messages 1001 and 1002 carry the footer state as a Byte, or none.
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.obj != null) {
            updateListEndView(listEndView, (Byte) msg.obj);
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer, so the last visible position reaching getCount() - 1 means
        // the footer is on screen.
        if (scrollState == SCROLL_STATE_IDLE && requestingPage == -1
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    abstract void loadMore();
}
