/*
 * Runs the home screen: four homework tiles, a navigation drawer, a banner carousel and a
 * new-homework marker. Every network call goes through one UserConnecter that reports back to
 * onAPIDataSuccess or onAPIDataFailure, which branch on the request tag string. A Timer thread
 * posts a message every five minutes to a main-thread Handler, which asks for the new-homework
 * state; onResume asks at once and restarts that timer. Tapping the hand-in tile first checks the
 * available card, and the answer chooses between opening the hand-in screen and showing a
 * purchase, free-trial or ask-a-parent dialog.
 */
package com.velrarix.parents.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.velrarix.lib.SweetAlert.SweetAlertDialog;
import com.velrarix.lib.utils.SnackbarUtil;
import com.velrarix.parents.App;
import com.velrarix.parents.R;
import com.velrarix.parents.adapter.ImageAdapter;
import com.velrarix.parents.cache.UserCache;
import com.velrarix.parents.fragment.NavigationDrawerFragment;
import com.velrarix.parents.http.connect.UserConnecter;
import com.velrarix.parents.listener.ActivityListener;
import com.velrarix.parents.model.app.AvailableCardDto;
import com.velrarix.parents.model.app.BannerDto;
import com.velrarix.parents.model.app.FreeTrialDto;
import com.velrarix.parents.model.app.PollingResult;
import com.velrarix.parents.service.PollingService;
import com.velrarix.parents.utils.IntentsUtils;
import com.velrarix.parents.utils.PollingUtils;
import com.velrarix.parents.view.CircleImageView;
import com.velrarix.parents.view.CustomDialog;
import com.velrarix.parents.view.viewflow.CircleFlowIndicator;
import com.velrarix.parents.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseNoSwipeActivity implements
		View.OnClickListener,
		NavigationDrawerFragment.NavigationDrawerCallbacks,ActivityListener {

	@Bind(R.id.main_view_flow)
	ViewFlow viewFlow;
	@Bind(R.id.main_viewflow_circleflow)
	CircleFlowIndicator viewFlowCircle;
	@Bind(R.id.lin_hand_homework)
	LinearLayout mLinHandHomework;
	@Bind(R.id.lin_collect_homework)
	LinearLayout mLinCollectHomework;
	@Bind(R.id.lin_weekly_report)
	LinearLayout mLinWeeklyReport;
	@Bind(R.id.lin_wrong_question)
	LinearLayout mLinWrongQuestion;
	@Bind(R.id.image_new_hw)
	ImageView mNewHw;
	@Bind(R.id.main_frame_layout)
	FrameLayout mMainFrameLayout;
    @Bind(R.id.lin_main)
    LinearLayout linMian;
	/**
	 * Set in onCreate with this activity as both context and result listener; the Handler,
	 * onResume and every click send their requests through it.
	 */
	private UserConnecter mUserConnecter;
	protected CircleImageView userHeadImg;
	private DrawerLayout drawerLayout;
	/**
	 * True during the two-second window after a first back press; a second press inside that
	 * window exits the app.
	 */
	private boolean isExit = false;
	private FreeTrialDto mFreeTrialDto;
	private List<BannerDto> bannerList=new ArrayList<>();
	/**
	 * The current repeating poll task, kept so that initTimetask can cancel it before scheduling a
	 * new one.
	 */
	private TimerTask task;
    private static final long CONSTIME=300000L;//5分钟，时间间隔
    /**
     * One timer for the activity's whole life; once cancelled in onDestroy or on exit it rejects
     * new tasks, so initTimetask must not run after that.
     */
    private final Timer mTimer = new Timer();

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_main;
	}

	@Override
	protected Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationDrawer();
		linMian.setVisibility(View.VISIBLE);
		// Must exist before the banner request below and before onResume, which also sends through
		// it.
		mUserConnecter = new UserConnecter(this, this);
		initPollService();
		mUserConnecter.sendBannerRequest();
		mLinHandHomework.setOnClickListener(this);
		mLinCollectHomework.setOnClickListener(this);
		mLinWeeklyReport.setOnClickListener(this);
		mLinWrongQuestion.setOnClickListener(this);
	}

    /**
     * 定时器任务,实现定时任务
     */
	private void initTimetask() {
		// 先取消上一次的任务，避免每次onResume都叠加一个新的轮询任务
		if (task != null) {
			task.cancel();
		}
		// run executes on the Timer's own thread, so it only posts message 100 and leaves the
		// request and the view updates to the main thread.
		task=new TimerTask() {
			@Override
			public void run() {
				Message message=new Message();
				message.what=100;
				handler.sendMessage(message);//把消息发送给主线程
			}
		};
        // 延迟CONSTIME后首次执行，之后每隔CONSTIME重复执行
        mTimer.schedule(task, CONSTIME,CONSTIME);//第三个参数一定要是个正数
	}

	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there; message 100 from the timer task triggers the same new-homework request that
	 * onResume sends.
	 */
	Handler handler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==100) {//判断是否到了发送时间
				mUserConnecter.sendNewHwRequest();
				Log.e("handle","handle收到消息发送请求");
			}
		}

		;
	};

	@Override
    protected void onResume() {
        super.onResume();
        linMian.setVisibility(View.VISIBLE);
        // Parents see the weekly report tile and students the wrong-question tile; after each
        // resume exactly one of the two is visible.
        if (UserCache.getInstance().isParentsLogin()){
            mLinWeeklyReport.setVisibility(View.VISIBLE);
            mLinWrongQuestion.setVisibility(View.GONE);
        }else {
            mLinWeeklyReport.setVisibility(View.GONE);
            mLinWrongQuestion.setVisibility(View.VISIBLE);
        }
		// Asks immediately, then initTimetask restarts the cycle, so the next timed request comes
		// a full interval after this resume instead of piling up a second task.
		mUserConnecter.sendNewHwRequest();
		initTimetask();
	}

	private void initPollService() {
		PollingUtils.startPollingService(this, 300, PollingService.class, "pollingAction");
	}

	@Override
	public void onAPIDataSuccess(String requestTag) {
		// Branches on the tag the connecter passes back; any tag not listed here is ignored.
		if (requestTag.equals("NewHwRequestTag")) {
			PollingResult mPollingResult = mUserConnecter.getPollingResult();
			// Only an is_view of "0" shows the marker; a null result or any other value hides it
			// with INVISIBLE, which keeps its layout space.
			if (mPollingResult != null && mPollingResult.getIs_view().equals("0")) {
				//有新的作业
				mNewHw.setVisibility(View.VISIBLE);
				Log.e("is_view=", mPollingResult.getIs_view());// 1-已查看 0-没有查看
			} else {
				//无新的作业
				mNewHw.setVisibility(View.INVISIBLE);
				if (mPollingResult != null) {
					Log.e("is_view=", mPollingResult.getIs_view());// 1-已查看 0-没有查看
				}
			}
		}else if (requestTag.equals("BannerRequestTag")){
			// Replaces the field list with the server's list; a null or empty list hides the whole
			// banner frame instead of building an empty carousel.
			bannerList=mUserConnecter.getBannerList();
			if (bannerList==null||bannerList.size()==0){
				mMainFrameLayout.setVisibility(View.GONE);
			}else {
				mMainFrameLayout.setVisibility(View.VISIBLE);
				getImagePathListDone(bannerList);
			}
		}else if (requestTag.equals("FreeTrialRequestTag")){
			mFreeTrialDto=mUserConnecter.getFreeTrialDto();
			if (mFreeTrialDto!=null){
				// Marks the cached user as having received the trial, so a later card check with
				// code 236 shows the purchase dialog ("1") rather than offering the trial again.
				UserCache.getInstance().getcurrentUser().setIs_receive("1");
				SweetAlertDialog myDialog=new SweetAlertDialog(getActivity(), 0);
				myDialog.setCanceledOnTouchOutside(true);
				myDialog.setTitleText("提示").setContentText(mFreeTrialDto.getInfo())
						.setConfirmText("知道啦")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sDialog) {
								IntentsUtils.enterHandHomeWorkActivity(MainActivity.this);
								sDialog.dismiss();
							}
						}).show();
			}
		} else if (requestTag.equals("AvailableCardRequestTag")) {
			// Code 0 opens the hand-in screen directly. Code 236 shows a dialog chosen by login
			// role and, for parents, by is_receive. A null result or any other code does nothing.
			AvailableCardDto dto = mUserConnecter.getAvailableCardDto();
			if (dto!=null){
				int code=dto.getCode();
				if (code == 0) {
					IntentsUtils.enterHandHomeWorkActivity(this);
				}else if (code == 236) {
					if (UserCache.getInstance().isParentsLogin()){//在此需要判断是不是为家长进行登录模式
						if (UserCache.getInstance().getcurrentUser().getIs_receive().equals("0")){//is_receive == 0 没有领过免费
							showDialog("0");
						}else {
							//is_receive == 1 点击购买
							showDialog("1");
						}

					}else{
						childDialog();
					}
				}
			}
		}

	}
	private void childDialog(){
		SweetAlertDialog myDialog=new SweetAlertDialog(getActivity(), 0);
		myDialog.setCanceledOnTouchOutside(true);
		myDialog.setTitleText("提示").setContentText("请联系家长购买")
				.setConfirmText("知道了")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.dismiss();
					}
				}).show();
	}
	/**
	 * isfree "0" shows the free-trial button next to buy, and "1" hides it. Any other value leaves
	 * the text and the button as the layout defines them. The dialog closes with the back key but
	 * not with a touch outside it.
	 */
	private void showDialog(String isfree){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		View mDialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_get_receive, null);
		TextView contentTv= (TextView) mDialogView.findViewById(R.id.receive_content);
		TextView buyBtn=(TextView) mDialogView.findViewById(R.id.buy_btn);
		TextView freeBtn= (TextView) mDialogView.findViewById(R.id.free_btn);
		if (isfree.equals("0")){
			freeBtn.setVisibility(View.VISIBLE);
			contentTv.setText("您还没有购买过作业产品,请点击购买,或者您可以使用新人免费体验3次卡，有效期三天");
		}else if (isfree.equals("1")){
			contentTv.setText("您的月卡已使用完,请购买");
			freeBtn.setVisibility(View.GONE);
		}


		final CustomDialog dialog = new CustomDialog(getActivity());
		dialog.setCancelable(true);//是否可以用"返回键"取消
		dialog.showTitle(false);  //是否显示标题
		dialog.setContentView(mDialogView, params);
		dialog.setCanceledOnTouchOutside(false);
		buyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				IntentsUtils.enterBuyRenewadlActivity(MainActivity.this);
			}
		});
		freeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the free-trial request and closes the dialog without waiting for the
				// reply.
				mUserConnecter.sendFreeTrialRequest("1");
                dialog.dismiss();
			}
		});
		dialog.setButton("取消", R.drawable.bg_btn_cancel_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	@Override
	public void onAPIDataFailure(String error, String requestTag) {
		// Only these three tags produce a snackbar on the toolbar; failures of other requests,
		// such as the card check, stay silent.
		if (requestTag.equals("BannerRequestTag")) {
			SnackbarUtil.show(toolbar, error);
		} else if (requestTag.equals("FreeTrialRequestTag")) {
			SnackbarUtil.show(toolbar, error);
		} else if (requestTag.equals("PollingHwRequestTag")) {
			SnackbarUtil.show(toolbar, error);
		}
	}
    /**
     * Builds two lists in the same order, one image id and one link per banner, so index i in each
     * belongs to the same banner; the carousel is set up only when at least one image exists.
     */
    private void getImagePathListDone(List<BannerDto> bannerList) {
        List<String> imageUrlList = new ArrayList<>();
		List<String> linkUrlList=new ArrayList<>();
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                imageUrlList.add(bannerList.get(i).getImageid());
				linkUrlList.add(bannerList.get(i).getHref());
            }
        }
        if (imageUrlList != null && imageUrlList.size() > 0) {
            viewFlow.setAdapter(new ImageAdapter(getActivity(), imageUrlList,linkUrlList));
            // The side buffer equals the banner count. Auto-play starts only after the adapter,
            // indicator, interval and start position are all set.
            viewFlow.setmSideBuffer(imageUrlList.size());
            viewFlow.setFlowIndicator(viewFlowCircle);
            viewFlow.setTimeSpan(4000);
            viewFlow.setSelection(3000);
            viewFlow.startAutoFlowTimer(); // 启动自动播放
        }

    }

	/**
	 * 初始化侧滑对话框
	 */
	private void initNavigationDrawer() {
		// Requires the layout to hold the avatar, the navigation_drawer fragment and the drawer
		// view; a missing fragment leaves a null that fails on the next line.
		userHeadImg = (CircleImageView) findViewById(R.id.user_avatar);
		NavigationDrawerFragment mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		mNavigationDrawerFragment.setActivity(this);
		// Set up the drawer.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
		// status bar background uses the theme's colorPrimaryDark
		TypedValue typedValue = new TypedValue();
		// Resolves colorPrimaryDark from the current theme, following references, and uses its
		// data as the drawer's status-bar background.
		getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
		int color = typedValue.data;
		drawerLayout.setStatusBarBackgroundColor(color);
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer, drawerLayout, null);
		userHeadImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(Gravity.START)) {
					drawerLayout.closeDrawer(Gravity.START);
				} else {
					drawerLayout.openDrawer(Gravity.START);
				}
			}
		});
		// Ensures the screen starts with the drawer closed.
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(Gravity.START);
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		// Positions lead to different screens for each role: parents have entries 1 to 4, students
		// only settings at 1. Position 0 and any other value do nothing.
		if (UserCache.getInstance().isParentsLogin()) {
			switch (position) {
				case 1:
					IntentsUtils.enterAssociteChildAccountActivity(this);
					break;
				case 2:
					IntentsUtils.enterBuyRenewadlActivity(this);
					break;
				case 3:
					IntentsUtils.enterBuyRecordActivity(this);
					break;
				case 4:
					IntentsUtils.enterSettingActivity(this);
					break;
			}
		} else {
			switch (position) {
				case 1:
					IntentsUtils.enterSettingActivity(this);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mLinHandHomework) {
			// Does not open the hand-in screen; the card check's reply in onAPIDataSuccess decides
			// whether to open it or to show a dialog.
			mUserConnecter.sendAvailableCardRequest();
		} else if (v == mLinCollectHomework) {
			IntentsUtils.enterCollectHomeWorkActivity(this);
            // Hides the main content while the next screen opens; onResume makes it visible again
            // on return.
            linMian.setVisibility(View.INVISIBLE);
		} else if (v == mLinWeeklyReport) {
			IntentsUtils.enterWeeklyReportActivity(this);
		} else if (v == mLinWrongQuestion) {
			IntentsUtils.enterHistoryWrongListActivity(this);
            linMian.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key and never calls the superclass; only the back key reaches
		// exitBy2Click.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}
	/**
	 * The first press sets isExit and starts a one-off Timer that clears it after 2000 ms; a press
	 * before then cancels the poll timer and exits. Example: presses at 0 ms and 1500 ms exit,
	 * while presses at 0 ms and 2500 ms only show the toast twice.
	 */
	private void exitBy2Click() {
		Timer tExit = null;
		if (isExit == false) {
			isExit = true; // 准备退出
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
		} else {
			mTimer.cancel();
			App.killAllActivitys();
			App.exitSystem();
		}
	}

	@Override
	protected void onDestroy() {//必须把表先关了，否则还会重复发请求
		// Cancels the poll timer so that its thread stops posting requests once the activity is
		// gone.
		mTimer.cancel();
		super.onDestroy();
	}
}
