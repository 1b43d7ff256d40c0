/*
 * Shows the operator home page: a greeting with the user's name and first store, today's date, a
 * list of tasks to do, and counts of notices and messages, all inside a pull-to-refresh scroll
 * view whose header fades as the page scrolls. initWidget binds the views before initView sets the
 * texts, the list adapter and the refresh and scroll listeners. Each onResume or pull-down runs
 * queryTasks. Both of its callbacks call getCount, which calls queryMessages on either outcome, so
 * the three requests always run one after another. mListWait holds the loaded tasks, and item
 * clicks look up a task in it by position.
 */
package com.talromex.palmmall.module.login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseFragment;
import com.talromex.palmmall.base.result.NoticeListResultBean;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.local.api.PalmMallSharedPreferenceManager;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.data.remote.entity.condition.TaskQueryCondition;
import com.talromex.palmmall.entity.UCN;
import com.talromex.palmmall.entity.login.UserShop;
import com.talromex.palmmall.entity.message.MessageResult;
import com.talromex.palmmall.entity.notice.NoticeListRequest;
import com.talromex.palmmall.mcre.task.LoadTaskToModule;
import com.talromex.palmmall.model.Task;
import com.talromex.palmmall.module.ProjectSetting;
import com.talromex.palmmall.module.adapter.TodoListAdapter;
import com.talromex.palmmall.module.login.MainActivity;
import com.talromex.palmmall.module.message.MessageActivity;
import com.talromex.palmmall.module.notice.NoticeListActivity;
import com.talromex.palmmall.module.view.MyListView;
import com.talromex.palmmall.module.view.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 首页Fragment
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class HomeOperatorFragment extends TalromexBaseFragment {
    //0是执行类待办数量，1是签到、签离类
    public static final int TODO_TYPE_EXECUTE = 0;
    public static final int TODO_TYPE_SIGNIN = 1;
    @BindView(id = R.id.layout_title)
    private LinearLayout layout_title;

    @BindView(id = R.id.homepage_scrollview)
    private PullToRefreshMyScrollView pullToRefreshMyScrollView;
    private MyScrollView homepage_scrollview;
    @BindView(id = R.id.layout_scrollview_header)
    private RelativeLayout layout_scrollview_header;
    @BindView(click = true, id = R.id.text_wait_todo)
    private TextView text_wait_todo;
    @BindView(click = true, id = R.id.text_to_sign_in)
    private TextView text_to_sign_in;
    @BindView(click = true, id = R.id.img_scan_code)
    private ImageView img_scan_code;
    @BindView(id = R.id.view_wait_todo)
    private View view_wait_todo;
    @BindView(id = R.id.view_to_sign_in)
    private View view_to_sign_in;
    @BindView(id = R.id.suspend_view)
    private LinearLayout suspend_view;
    @BindView(click = true, id = R.id.btn_mine)
    private TextView btn_mine;
    @BindView(click = true, id = R.id.layout_notice)
    private LinearLayout layout_notice;
    @BindView(click = true, id = R.id.layout_message)
    private LinearLayout layout_message;
    @BindView(id = R.id.txt_title)
    private TextView txt_title;
    @BindView(id = R.id.txt_welcome)
    private TextView txt_welcome;
    @BindView(id = R.id.txt_welcome1)
    private TextView txt_welcome1;
    @BindView(id = R.id.txt_store_name)
    private TextView txt_store_name;
    @BindView(id = R.id.todo_list)
    private MyListView todo_list;
    @BindView(id = R.id.txt_notice_count)
    private TextView txt_notice_count;
    @BindView(id = R.id.txt_date)
    private TextView txt_date;
    @BindView(id = R.id.txt_message_count)
    private TextView txt_message_count;

    private List<Task> mListWait = new ArrayList<>();
    private TodoListAdapter mTodoListAdapter;
    // Used only by the btn_mine click, where the host activity replaces it whenever the host is a
    // MainActivity.
    MainActivity mMainActivity;

    public HomeOperatorFragment() {

    }

    // This constructor sets mMainActivity, which the btn_mine click uses; the click also takes it
    // from the host activity when that is a MainActivity. The no-arg constructor leaves it null.
    public HomeOperatorFragment(MainActivity mainActivity) {
        this.mMainActivity = mainActivity;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // With a null root, the layout's own root layout_* attributes are not turned into layout
        // params for container.
        View rootView = inflater.inflate(R.layout.fragment_homepage_operator, null);
        return rootView;
    }

    // Read from shared preferences once, when the instance is created. initView and queryTasks use
    // this copy, while getCount reads the user again on each call.
    UserShop mUserShop = PalmMallSharedPreferenceManager.getUserShop();

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Binding has to come before initView, because initView dereferences the bound views and
        // nothing else in this class assigns them.
        AnnotateUtil.initBindView(parentView);
        initView();
    }

    private void initView() {
        // Only for this build type is the title text replaced; otherwise the layout's own text
        // stays.
        if (ProjectSetting.PROJECT_TYPE_BUILD == ProjectSetting.PROJECT_TYPE_JIANFA) {
            txt_title.setText("示例移动管理门户");

        }
        String welcome = "";
        GregorianCalendar ca = new GregorianCalendar();
        //上下午
        switch (ca.get(GregorianCalendar.AM_PM)) {
            case Calendar.AM:
                welcome = "上午好，";
                break;
            case Calendar.PM:
                welcome = "下午好，";
                break;
            default:
                break;
        }
        txt_welcome1.setText(welcome + mUserShop.getName());
        txt_welcome.setText(welcome + mUserShop.getName());
        //显示第一个店铺
        if (mUserShop.getStores() != null && mUserShop.getStores().size() > 0) {
            txt_store_name.setText("" + mUserShop.getStores().get(0).getName());

        } else {
            txt_store_name.setText("无");
        }

        Calendar cal = Calendar.getInstance();
        String date = new SimpleDateFormat("MM月dd号").format(cal.getTime());
        String[] str = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar rightNow = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day - 1 indexes str directly; a
        // Monday gives 2, which picks str[1], "星期一".
        int day = rightNow.get(Calendar.DAY_OF_WEEK);
        txt_date.setText("今天是" + date + str[day - 1]);


        mTodoListAdapter = new TodoListAdapter(getActivity(), mListWait);
        todo_list.setAdapter(mTodoListAdapter);
        // Stops the list from taking focus inside the scroll view.
        todo_list.setFocusable(false);
        // A tap passes the uuid of the task at that position to LoadTaskToModule.
        todo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //点击列表任务，显示详情
                LoadTaskToModule.getInstance().loadTaskToModule(getActivity(),mListWait.get(position).getUuid());
            }
        });

        pullToRefreshMyScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // The title is hidden only during a pull-down. Both callbacks of queryTasks make
                // it visible again.
                layout_title.setVisibility(View.INVISIBLE);
                queryTasks();
            }
        });
        // The scroll listener has to go on the inner MyScrollView that the pull-to-refresh wrapper
        // holds, not on the wrapper itself.
        homepage_scrollview = pullToRefreshMyScrollView.getRefreshableView();
        homepage_scrollview.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // alph is the scroll offset as a fraction of the header height minus the floating
                // bar height. For example, a 200 px header and a 50 px bar give height 150, and
                // scrollY 75 gives alph 0.5, so the header and the top greeting are both at half
                // opacity.
                int height = layout_scrollview_header.getHeight()
                        - suspend_view.getHeight();
                float alph = (float) scrollY / height;
                // The greeting on the header disappears as soon as the page moves at all.
                if (scrollY > 0) {
                    txt_welcome1.setVisibility(View.INVISIBLE);
                } else {
                    txt_welcome1.setVisibility(View.VISIBLE);
                }
                // The store name hides once the scroll passes its own measured height. The date
                // hides once the scroll passes the store name and date heights together, so the
                // header lines disappear one after another from the top down.
                if (scrollY > txt_store_name.getMeasuredHeight()) {
                    txt_store_name.setVisibility(View.INVISIBLE);
                } else {
                    txt_store_name.setVisibility(View.VISIBLE);
                }
                if (scrollY > txt_store_name.getMeasuredHeight() + txt_date.getMeasuredHeight()) {
                    txt_date.setVisibility(View.INVISIBLE);
                } else {
                    txt_date.setVisibility(View.VISIBLE);
                }
                // The header fades out while txt_welcome fades in by the same fraction, so their
                // alphas always add up to 1.
                layout_scrollview_header.setAlpha(1 - alph);
                txt_welcome.setAlpha(alph);

            }
        });

    }


    // The notice count shown is the paging recordCount, meaning the total number of records, not
    // the number on this first page of 20. queryMessages is chained from both callbacks, so the
    // message count is refreshed even when the notice request fails.
    private void getCount() {
        NoticeListRequest request = new NoticeListRequest();
        UserShop user = PalmMallSharedPreferenceManager.getUserShop();
        request.setPage(0);
        request.setPageSize(20);
        request.setUser(new UCN(user.getUuid(), user.getCode(), user.getName()));
        request.setUserGroups(user.getUserGroups());
        PalmMallApiManager.getInstance().queryNotices(request, new DataSource.DataSourceCallback<NoticeListResultBean>() {
            @Override
            public void onSuccess(NoticeListResultBean noticeListResultBean) {
                txt_notice_count.setText("" + noticeListResultBean.getData().getPaging().recordCount);
                queryMessages();
            }

            @Override
            public void onError(String message) {
                // The callback may arrive after the fragment has been detached, when getActivity
                // returns null, so the toast is skipped in that case.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                queryMessages();
            }
        });

    }

    private void queryMessages() {
        PalmMallApiManager.getInstance().queryMessages(new DataSource.DataSourceCallback<MessageResult>() {
            @Override
            public void onSuccess(MessageResult messageResult) {
                // The message count is the number of items in the returned data. If the result is
                // null, not successful, or has no data, the label keeps its previous text.
                if (messageResult != null && messageResult.isSuccess() && messageResult.getData() != null) {
                    txt_message_count.setText("" + messageResult.getData().size());
                }
            }

            @Override
            public void onError(String message) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Requests the first page of up to 10 tasks of every type for the user's code, with a loading
    // dialog shown until the request returns.
    private void queryTasks() {
        TaskQueryCondition condition = new TaskQueryCondition();
        condition.setPage(0);
        condition.setPageSize(10);
        condition.setUserId(mUserShop.getCode());
        condition.setTaskType("all");
        ProgressUtils.getInstance().showLoadingDialog(getActivity(), "加载中...");
        PalmMallApiManager.getInstance().queryTasks(condition, new DataSource.DataSourceCallback<List<Task>>() {
            @Override
            public void onSuccess(List<Task> taskList) {
                // Both callbacks restore the title, close the dialog and end the pull-to-refresh
                // state, so neither outcome leaves the page stuck in loading.
                layout_title.setVisibility(View.VISIBLE);
                ProgressUtils.getInstance().closeLoadingDialog();
                pullToRefreshMyScrollView.onRefreshComplete();
                // An empty result clears the list, and the adapter is then told the data changed.
                mListWait.clear();
                mListWait.addAll(taskList);
                mTodoListAdapter.notifyDataSetChanged();
                // The counts are refreshed only after the task request has finished, whether it
                // succeeded or failed.
                getCount();
            }

            @Override
            public void onError(String message) {
                layout_title.setVisibility(View.VISIBLE);
                ProgressUtils.getInstance().closeLoadingDialog();
                pullToRefreshMyScrollView.onRefreshComplete();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
                getCount();
            }
        });


    }

    @Override
    protected void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_mine:
                // A MainActivity host takes precedence over the instance passed to the
                // constructor.
                if (getActivity() instanceof MainActivity) {
                    mMainActivity = (MainActivity) getActivity();
                }
                mMainActivity.openSideView();
                break;
            case R.id.layout_notice:
                openActivity(NoticeListActivity.class, null);
                break;
            case R.id.layout_message:
                openActivity(MessageActivity.class, null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this page reloads the tasks and, through the chained calls, the notice
        // and message counts.
        queryTasks();
    }
}
