/*
 * Runs a dialing screen whose calls go through a bound account. A keypad builds a number in
 * phoneView. callPhone posts the account and number to a bind endpoint and, on success, hands the
 * returned tel_x to CallDialListener along with a request for call permissions. In web-dial mode,
 * pollTask on the main-thread handler calls fetchWebDial every 3 seconds while webDialActive is
 * true, and each new, unexpired FfhWebDialDO is shown and dialed. Call history lives in the
 * SerialCacheList cache of CallRecord: loadCallRecords renders and counts it, and onRestart
 * completes the pending callRecord with location and call-log duration before storing it.
 */
package com.privevia.xunjituoke.activity.ffh;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import util.AppUtils;
import app.common.CommonUtil;
import app.lib.common.util.Logger2;
import lib.core.common.util.StatusBarHelper;
import com.app.base.ui.dialog.ActionSheetDialog;
import app.config.ConfigUtil;
import app.net.request.ApiCallbackAdapter;
import app.lib.net.http.HttpRequest;
import app.remote.callback.FfhBindCallback;
import app.remote.callback.FfhBindTypeRef;
import app.remote.callback.WebDialCallback;
import app.remote.callback.WebDialResultType;
import app.remote.callback.TuokeApi;
import app.call.PhoneDialer;
import app.ffh.listener.CallDialListener;
import app.ffh.listener.CallLongClickListener;
import app.ffh.listener.ExportCallRecordListener;
import app.ffh.listener.KeypadHideListener;
import app.ffh.listener.KeypadToggleListener;
import app.ffh.listener.RecordRefreshListener;

import com.privevia.assemble.cache.serializable.SerialCacheList;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.RefreshFooterView;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.xunjituoke.R;
import com.privevia.xunjituoke.net.FfhBindDO;
import com.privevia.xunjituoke.net.FfhWebDialDO;
import com.privevia.xunjituoke.net.PhoneLocalDO;
import com.privevia.xunjituoke.utils.CallLogManager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class FfhActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Its visibility decides what Back does: while it is not GONE, onBackPressed hides it instead
	 * of doing anything else.
	 */
	public View keyboardLayout;
	public TextView phoneView;
	public TextView dialCountView;
	public TextView todayDialCountView;
	public TextView yysView;
	public TextView localView;

	public RefreshNewRecyclerView recyclerView;
	public ListAdapter adapter;

	// webdial
	public View webDialLayout;
	public View webDialButton;
	public View quitWebDialButton;
	public ImageView webDialLoading;
	/**
	 * The last web-dial request acted on; fetchWebDial compares each response with equals against
	 * it so that one request is not dialed again by later polls.
	 */
	public FfhWebDialDO webDial ;
	/**
	 * Gate checked first in fetchWebDial: once false, the next run returns without posting
	 * pollTask again, so the poll chain ends. onBackPressed and onDestroy clear it.
	 */
	public boolean webDialActive = false ;

	/**
	 * Bound to the main looper, so pollTask and the delayed footer update in loadCallRecords run
	 * on the UI thread.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * One shared instance, so handler.removeCallbacks(pollTask) cancels every pending poll at
	 * once.
	 */
	public Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			fetchWebDial();
		}
	};

	/**
	 * Created in onCreate, played by playKeySound and released in onDestroy.
	 */
	public SoundPool soundPool;
	public int soundId;

	/**
	 * Points at this activity, for use inside anonymous callbacks where this means the callback.
	 */
	public FfhActivity activity;

	public static final int ZERO = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangfenghao);
		activity = this;
		StatusBarHelper.apply(this);

		// Optional number passed by the caller; when it is null or empty, the keypad starts blank.
		String phone = getIntent().getStringExtra("extra_phone") ;

		// ffh
		keyboardLayout = findViewById(R.id.rl_keyboard);
		phoneView = findViewById(R.id.tv_phone);
		// Runs before yysView and localView are looked up, which is why setPhone null-checks them.
		setPhone("");

		findViewById(R.id.iv_user).setOnClickListener(this);
		findViewById(R.id.tv_num_0).setOnClickListener(this);
		findViewById(R.id.tv_num_1).setOnClickListener(this);
		findViewById(R.id.tv_num_2).setOnClickListener(this);
		findViewById(R.id.tv_num_3).setOnClickListener(this);
		findViewById(R.id.tv_num_4).setOnClickListener(this);
		findViewById(R.id.tv_num_5).setOnClickListener(this);
		findViewById(R.id.tv_num_6).setOnClickListener(this);
		findViewById(R.id.tv_num_7).setOnClickListener(this);
		findViewById(R.id.tv_num_8).setOnClickListener(this);
		findViewById(R.id.tv_num_9).setOnClickListener(this);
		findViewById(R.id.tv_num_xing).setOnClickListener(this);
		findViewById(R.id.tv_num_jing).setOnClickListener(this);
		findViewById(R.id.iv_delete).setOnClickListener(this);
		findViewById(R.id.iv_delete).setOnLongClickListener(new CallLongClickListener(this));
		findViewById(R.id.iv_call).setOnClickListener(this);
		findViewById(R.id.iv_close_keyboard).setOnClickListener(this);
		findViewById(R.id.iv_open_keyboard).setOnClickListener(this);

		dialCountView = findViewById(R.id.tv_dial_count);
		todayDialCountView = findViewById(R.id.tv_dial_count_today);
		yysView = findViewById(R.id.tv_yys);
		localView = findViewById(R.id.tv_local);


		recyclerView = findViewById(R.id.refresh_recyclerview);
		recyclerView.setOnRefreshListener(new RecordRefreshListener(this));
		adapter = new ListAdapter(this);
		recyclerView.setupAdapter(adapter, new LinearLayoutManager(this));
		recyclerView.setLoadMoreEnabled(true);
		// Fills the adapter and both counters from the cache before the first frame.
		loadCallRecords();


		// webdial
		webDialLayout = findViewById(R.id.rl_web_dial);
		webDialButton = findViewById(R.id.iv_web_dial);
		webDialButton.setOnClickListener(new KeypadToggleListener(this));
		quitWebDialButton = findViewById(R.id.btn_quit_web_dial);
		quitWebDialButton.setOnClickListener(new KeypadHideListener(this));
		webDialLoading = findViewById(R.id.iv_web_dial_loading);
		Logger2.log("rotation");

		// Spins the loading icon around its own centre: 1000 ms per turn, a repeat count of -1 for
		// endless turns, and fillAfter keeps the last frame.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(linearInterpolator);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(-1);
		rotateAnimation.setFillAfter(true);
		webDialLoading.startAnimation(rotateAnimation);


		findViewById(R.id.tv_export).setOnClickListener(new ExportCallRecordListener(this));

		//加载按键声音
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous, so a key pressed before it finishes may play no sound.
		soundId = soundPool.load(this, R.raw.dial_num2, 1);

		// A number passed in is shown on the keypad display and its location is requested.
		if (!TextUtils.isEmpty(phone)) {
			setPhone(phone);
			loadPhoneLocation(phone);
		}
	}


	/**
	 * Checks the account first and the number second, and only then posts the bind request; each
	 * failed check ends the call with a dialog or a toast.
	 */
	public final void callPhone(final String phone) {

		// 获取防封号账号
		String account = PhoneDialer.getFfhAccount();
		// With no account, a dialog offers to dial the number from AppUtils.getServicePhone
		// through PhoneDialer.dial, and no request is sent.
		if (TextUtils.isEmpty(account)) {
			String servicePhone = AppUtils.getServicePhone();
			ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
			actionSheetDialog.message = "您还没有开通防封号功能，请联系客户开通使用";
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					PhoneDialer.dial(activity,servicePhone);
				}
			};
			actionSheetDialog.positiveText = "联系客服";
			actionSheetDialog.positiveListener = listener;
			actionSheetDialog.show();
			return;
		}

		// 调用防封号绑定
		// 检查号码
		if (TextUtils.isEmpty(phone)) {
			CommonUtil.showToast("请输入号码");
			return;
		}
		Logger2.log("正在请求绑定接口：account："+account+",phone:"+phone);
		TuokeApi tuokeApi = new TuokeApi();
		TuokeApi.ResultCallback resultCallback = new TuokeApi.ResultCallback() {
			@Override
			public void onData(Object data) {
				FfhBindDO ffhBindDO = (FfhBindDO) data;
				// A null parse result counts as a system error, and nothing is dialed.
				if (ffhBindDO == null) {
					CommonUtil.showToast("系统异常");
					return;
				}
				String tel_x = ffhBindDO.tel_x;
				// tel_x from the bind response, not the typed number, is the number given to
				// CallDialListener, together with CALL_PHONE and READ_CALL_LOG.
				CommonUtil.requestPermissions(activity, new CallDialListener(activity,tel_x), Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
			}

			@Override
			public void onError(int code, String msg) {
				// An error whose text contains this operator message is replaced by a rate-limit
				// notice of 15 seconds between calls; any other message is shown as it is.
				if (msg.contains("拨打失败，运营商返回： 号码已绑定过")) {
					CommonUtil.showToast("拨打过于频繁，请稍等！两次拨打时间不得低于15秒！");
				}else {
					CommonUtil.showToast(msg);
				}
				handler.removeCallbacks(pollTask); // a web dial's poll already waiting: keep one chain
				// fetchWebDial returns at once while webDialActive is false, so outside web-dial
				// mode this post does nothing.
				handler.postDelayed(pollTask,3000);
			}
		};
		// Sends username and callee; resultCallback is wrapped in FfhBindCallback and then
		// ApiCallbackAdapter, and FfhBindTypeRef is set as the parser before execute.
		HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/yuntuoke/ffhBind"), HttpRequest.MODE_POST);
		request.addParam("username", account);
		request.addParam("callee", phone);
		request.build();
		FfhBindTypeRef parser = new FfhBindTypeRef(tuokeApi);
		FfhBindCallback bindCallback = new FfhBindCallback(tuokeApi, resultCallback);
		ApiCallbackAdapter callbackWrapper = new ApiCallbackAdapter(tuokeApi, bindCallback);
		request.parser = parser;
		request.execute(callbackWrapper);

	}


	/**
	 * Fills yysView and localView from the lookup; errors are ignored, leaving those views as the
	 * caller left them (setPhone and appendDigit clear them first).
	 */
	public final void loadPhoneLocation(String phone) {
		TuokeApi tuokeApi = new TuokeApi();
		tuokeApi.fetchPhoneLocal(phone, new TuokeApi.ResultCallback() {
			@Override
			public void onData(Object data) {
				PhoneLocalDO phoneLocalDO = (PhoneLocalDO) data;
				if (phoneLocalDO != null) {
					yysView.setText(phoneLocalDO.yys);
					localView.setText(phoneLocalDO.local);
				}
			}

			@Override
			public void onError(int code, String msg) {

			}
		});
	}

	// 定时查询防封号待拨电话
	public final void fetchWebDial() {
		if (!webDialActive) {
			return ;
		}
		// A missing account shows a toast and returns without rescheduling, so polling stops until
		// pollTask is posted again.
		final String account = PhoneDialer.getFfhAccount();
		if (TextUtils.isEmpty(account)) {
			CommonUtil.showToast("未绑定账号");
			return;
		}
		Logger2.log("开始发送请求");
		TuokeApi tuokeApi = new TuokeApi();
		TuokeApi.ResultCallback resultCallback = new TuokeApi.ResultCallback() {
			@Override
			public void onData(Object data) {
				FfhWebDialDO ffhWebDialDO = (FfhWebDialDO) data;
				Logger2.log("请求成功");
				// A null, repeated (equal to webDial) or expired request just schedules the next
				// poll 3 s later; for example, two polls returning the same request lead to a
				// single call.
				if(ffhWebDialDO == null || ffhWebDialDO.equals(webDial) || ffhWebDialDO.isExpire()){
					handler.postDelayed(pollTask,3000);
				}
				else if (ffhWebDialDO != null && !ffhWebDialDO.isExpire() && !ffhWebDialDO.equals(webDial)) {
					// Stored before dialing, so polls that finish later and return this request
					// take the first branch.
					webDial = ffhWebDialDO ;
					String phone = webDial.phone ;
					setPhone(phone);
					callPhone(phone);
					handler.postDelayed(pollTask,3000);
				}
			}

			@Override
			public void onError(int code, String msg) {
				Logger2.log("请求失败：code:"+code+",msg:"+msg);
				// Errors keep the chain alive, so requests are retried every 3 s.
				handler.postDelayed(pollTask,3000);
			}
		};
		HttpRequest request = new HttpRequest(ConfigUtil.buildUrl("http://api.example/yuntuoke/fetchFfhWebDial"), HttpRequest.MODE_POST);
		// This endpoint takes the account as "account", while the bind request sends it as
		// "username".
		request.addParam("account", account);
		request.build();
		WebDialResultType parser = new WebDialResultType(tuokeApi);
		WebDialCallback webDialCallback = new WebDialCallback(tuokeApi, resultCallback);
		ApiCallbackAdapter callbackWrapper = new ApiCallbackAdapter(tuokeApi, webDialCallback);
		request.parser = parser;
		request.execute(callbackWrapper);
	}

	/**
	 * Scales key volume to the music stream's current level: for example, 6 out of a maximum of 15
	 * gives 0.4 on both channels, with priority 1, no loop and normal rate.
	 */
	public void playKeySound() {

		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float audioMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float volumeRatio = volumeCurrent / audioMaxVolume;
		soundPool.play(soundId, volumeRatio, volumeRatio, 1, 0, 1);
	}

	// 读取通话记录
	public void loadCallRecords() {
		List<CallRecord> callRecords = SerialCacheList.getInst(CallRecord.class).getList();
		adapter.setDataList(callRecords);
		int allSize = callRecords.size();
		int todayCount = 0;
		for (CallRecord callRecord : callRecords) {
			if (callRecord.isToday()) {
				todayCount += 1;
			}
		}
		todayDialCountView.setText(String.valueOf(todayCount));
		dialCountView.setText(String.valueOf(allSize));

		// After 100 ms, the footer is forced into the no-more state, because the whole list comes
		// from the cache in one go and there is nothing to page in.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RefreshNewRecyclerView.RefreshListAdapter listAdapter = recyclerView.listAdapter;
				if (listAdapter != null) {
					listAdapter.footerState = 4;
					listAdapter.notifyDataSetChanged();
				}
				recyclerView.setFooterStatus(RefreshFooterView.STATE_NO_MORE);
			}
		},100);
	}

	/**
	 * Clears the old location text, shows the number and requests a lookup for any non-empty
	 * number.
	 */
	public void setPhone(String phone) {
		if (localView != null) {
			localView.setText("");
		}
		if (yysView != null) {
			yysView.setText("");
		}
		phoneView.setText(phone);
		if (!TextUtils.isEmpty(phone)) {
			loadPhoneLocation(phone);
		}
	}

	/**
	 * Looks up a location only when the text is exactly 11 characters: with 10 digits typed, the
	 * next key gives 11 and starts a lookup, and a 12th key clears the location again.
	 */
	public void appendDigit(String digit) {
		String target = phoneView.getText().toString() + digit;
		phoneView.setText(target);
		if (target.length() == 11) {
			loadPhoneLocation(target);
		}else {
			localView.setText("");
			yysView.setText("");
		}
	}

	/**
	 * Each Back press closes one layer: first the keypad, then the web-dial layout (which also
	 * stops polling), and only then the activity.
	 */
	@Override
	public void onBackPressed() {
		if (keyboardLayout.getVisibility() != View.GONE) {
			keyboardLayout.setVisibility(View.GONE);
		} else if(webDialLayout.getVisibility() != View.GONE){
			webDialLayout.setVisibility(View.GONE);
			webDialActive = false ;
		}
		else {
			super.onBackPressed();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		webDialActive = false; // a poll still in flight schedules no other
		// Drops any poll already queued on the handler.
		handler.removeCallbacks(pollTask);
		soundPool.release();
	}

	@Override
	public void onRestart() {
		// Refreshes the list on return, then stores the pending callRecord if it has a number.
		super.onRestart();
		CommonUtil.showToast("onRestart");
		loadCallRecords();


		if (callRecord != null && !TextUtils.isEmpty(callRecord.phone)) {
			TuokeApi tuokeApi = new TuokeApi();
			tuokeApi.fetchPhoneLocal(callRecord.phone, new TuokeApi.ResultCallback() {
				@Override
				public void onData(Object data) {
					PhoneLocalDO phoneLocalDO = (PhoneLocalDO) data;

					// The call log is searched by tel_x, the number passed to CallDialListener,
					// and the record's duration is taken from the last entry for it.
					CallLogManager.CallLogEntity callLog = CallLogManager.getInstance().readLastCallLogByPhone(activity, callRecord.tel_x);
					if (callLog != null) {
						int duration = callLog.duration;
						callRecord.duration = duration;
					}

					if (phoneLocalDO != null) {
						callRecord.yys = phoneLocalDO.yys ;
						callRecord.local = phoneLocalDO.local ;
					}
					SerialCacheList.getInst(CallRecord.class).add(callRecord);
					loadCallRecords();
					// Cleared after storing, so a later restart does not store the same call
					// again.
					callRecord = null;
				}

				// Without location data, the record is cached without yys or local, with only the
				// call-log duration added.
				@Override
				public void onError(int code, String msg) {
					SerialCacheList.getInst(CallRecord.class).add(callRecord);
					CallLogManager.CallLogEntity callLog = CallLogManager.getInstance().readLastCallLogByPhone(activity, callRecord.tel_x);
					if (callLog != null) {
						int duration = callLog.duration;
						callRecord.duration = duration;
					}
					SerialCacheList.getInst(CallRecord.class).add(callRecord);
					loadCallRecords();
					callRecord = null;
				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		// Each keypad key plays the key sound before it appends its character; the call button
		// dials whatever text is shown.
		int id = v.getId();
		switch (id) {
			case R.id.tv_num_0:
				playKeySound();
				appendDigit("0");
				break;
			case R.id.tv_num_1:
				playKeySound();
				appendDigit("1");
				break;
			case R.id.tv_num_2:
				playKeySound();
				appendDigit("2");
				break;
			case R.id.tv_num_3:
				playKeySound();
				appendDigit("3");
				break;
			case R.id.tv_num_4:
				playKeySound();
				appendDigit("4");
				break;
			case R.id.tv_num_5:
				playKeySound();
				appendDigit("5");
				break;
			case R.id.tv_num_6:
				playKeySound();
				appendDigit("6");
				break;
			case R.id.tv_num_7:
				playKeySound();
				appendDigit("7");
				break;
			case R.id.tv_num_8:
				playKeySound();
				appendDigit("8");
				break;
			case R.id.tv_num_9:
				playKeySound();
				appendDigit("9");
				break;
			case R.id.tv_num_xing:
				playKeySound();
				appendDigit("*");
				break;
			case R.id.tv_num_jing:
				playKeySound();
				appendDigit("#");
				break;
			case R.id.iv_delete: {
				playKeySound();
				String originText = phoneView.getText().toString();
				// An empty display removes nothing. When a deletion leaves exactly 11 characters
				// (for example, from 12), the location is looked up again; any other length clears
				// it.
				if (!TextUtils.isEmpty(originText) && originText.length() > 0) {
					String targetText = originText.substring(0,originText.length() - 1);
					phoneView.setText(targetText);
					if (targetText.length() == 11) {
						loadPhoneLocation(targetText);
					}else {
						localView.setText("");
						yysView.setText("");
					}
				}
			}
				break;
			case R.id.iv_call:
				callPhone(phoneView.getText().toString());
				break;
			case R.id.iv_close_keyboard: {
				keyboardLayout.setVisibility(View.GONE);
			}
				break;
			case R.id.iv_open_keyboard: {
				keyboardLayout.setVisibility(View.VISIBLE);
			}
				break;

				case R.id.iv_user:
				// Opens FfhPersonalActivity; this screen's state stays as it is underneath.
				startActivity(new Intent(this,FfhPersonalActivity.class));
				break;
		}
	}


	/**
	 * Pending record of the call last started; onRestart stores it in the cache and then sets it
	 * to null.
	 */
	public CallRecord callRecord ;

	/**
	 * Serializable so that SerialCacheList can persist it; natural order is ascending timeStamp.
	 */
	public static class CallRecord implements Serializable, Comparable<CallRecord>{

		public String phone;
		public long timeStamp;
		public int duration;

		public String yys ;
		public String local ;

		public String tel_x ;

		public CallRecord() {
		}

		public CallRecord(String phone, long timeStamp) {
			this.phone = phone;
			this.timeStamp = timeStamp;
		}

		@Override
		public int compareTo(CallRecord o) {
			return Long.compare(this.timeStamp, o.timeStamp);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			CallRecord that = (CallRecord) o;
			// Two records are equal when they share a timestamp and a number; phone must be
			// non-null here.
			return timeStamp == that.timeStamp && phone.equals(that.phone);
		}

		/**
		 * Formats both dates as yyyy-MM-dd in the default time zone and compares them, so 23:59
		 * and 00:01 of the next day are different days; a ParseException counts as not today.
		 */
		public boolean isToday(){
			SimpleDateFormat sdf = new SimpleDateFormat(("yyyy-MM-dd"));
			Date recordDate  = new Date(timeStamp);
			try {
				Date currDate = sdf.parse(sdf.format(recordDate));
				Date nowDate = sdf.parse(sdf.format(new Date()));
				if(nowDate.equals(currDate)){
					return true;
				}else{
					return false;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		public int hashCode() {
			// Hashes the phone number alone, which still agrees with equals, since equal records
			// share a phone number.
			return Objects.hash(phone);
		}

		@Override
		public String toString() {
			return "CallRecord{" +
					"phone='" + phone + '\'' +
					", timeStamp=" + timeStamp +
					'}';
		}
	}

	/**
	 * Binds the cached CallRecord list into rows of item_call_record.
	 */
	public class ListAdapter extends RefreshNewRecyclerView.RefreshListAdapter<CallRecord> {

		public ListAdapter(Context context) {
			super(context);
		}

		@Override
		public int getLayoutId() {
			return R.layout.item_call_record;
		}

		@Override
		public void onBindItemHolder(SuperViewHolder holder, int position) {
			final CallRecord callRecord = dataList.get(position);
			TextView phoneView = holder.getView(R.id.tv_phone);
			TextView timeView = holder.getView(R.id.tv_time);
			TextView localView = holder.getView(R.id.tv_local);
			TextView yysView = holder.getView(R.id.tv_yys);
			TextView durationView = holder.getView(R.id.tv_duradion);
			// The duration is shown in seconds, for example 35 becomes "35 秒"; records with no
			// call-log match show 0.
			String s = String.format("%s 秒", callRecord.duration);
			durationView.setText(s);

			localView.setText(callRecord.local);
			yysView.setText(callRecord.yys);
			phoneView.setText(callRecord.phone);
			timeView.setText(AppUtils.formatShortDateTime(callRecord.timeStamp));

			holder.getView(R.id.itemView).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping a row puts its number on the display and redials it through
					// callPhone.
					setPhone(callRecord.phone);
					loadPhoneLocation(callRecord.phone);
					callPhone(callRecord.phone);
				}
			});
			holder.getView(R.id.itemView).setOnLongClickListener(new RecordLongClickListener(callRecord));
		}

		/**
		 * Holds one row's record for the delete-or-copy dialog.
		 */
		public class RecordLongClickListener implements View.OnLongClickListener {
			final CallRecord callRecord ;
			public RecordLongClickListener(CallRecord callRecord) {
				this.callRecord = callRecord ;
			}

			@Override
			public boolean onLongClick(View v) {
				ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity);
				actionSheetDialog.title = "确认";
				actionSheetDialog.message = "确定删除这一条通话记录吗？";
				actionSheetDialog.positiveText = "删除";
				actionSheetDialog.positiveListener = new DeleteRecordListener();
				actionSheetDialog.negativeText = "复制";
				actionSheetDialog.negativeListener = new CopyNumberListener();
				actionSheetDialog.show();
				// Returning true consumes the long press, so the row's click does not fire as
				// well.
				return true;
			}


			public class DeleteRecordListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Removes the record from the cache, then reloads both the list and the
					// counters.
					SerialCacheList.getInst(CallRecord.class).remove(callRecord);
					loadCallRecords();
				}
			}


			public class CopyNumberListener implements DialogInterface.OnClickListener {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					CommonUtil.copyText(activity, callRecord.phone);
					CommonUtil.showToast("已复制");

				}
			}


		}
	}



}
