/*
 * Builds a home screen that sends taps on fixed buttons, and on a horizontal list of six tools, to
 * other screens, mostly by RouterUtil paths that pass a LocalAudioActivity.AudioSource value under
 * the "fromPath" key. It also shows one constellation card: loadConstellation asks UserUtil for
 * details, and on success showConstellation fills the icon, name, date range and summary from
 * parallel arrays by one shared index. Users who are not VIP pick a date in a picker; the index of
 * the matching name is loaded and saved to SharedPrefs, which supplies the index when the view is
 * next built. String events arriving over EventBus either reload the card or open the recording
 * screen.
 */
package com.sytenia.videoparsemusic.ui.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sytenia.videoparsemusic.MainActivity;
import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.adapter.HomeAdapter;
import util.RouterUtil;
import com.sytenia.videoparsemusic.util.DateUtil;
import com.sytenia.videoparsemusic.ui.activity.BatchExtractionActivity;
import com.sytenia.videoparsemusic.ui.activity.ConstellationActivity;
import com.sytenia.videoparsemusic.ui.activity.SoundRecordingActivity;
import com.sytenia.videoparsemusic.ui.activity.VipActivity;
import com.sytenia.videoparsemusic.ui.activity.audio.LocalAudioActivity;
import com.sytenia.videoparsemusic.view.LoadingDialog;
import com.zalrotia.adcommon.http.ConstellationDetails;
import com.zalrotia.adcommon.login.UserUtil;
import app.common.SharedPrefs;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment2 extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Parallel to functionNames: entry i of each array feeds list row i, and onItemClick's switch
     * relies on this order, so position 3 is the blank-audio tool that needs storage permission
     * and position 4 opens the stereo dialog.
     */
    private int[] functionIcons = new int[]{R.drawable.banzou_icon, R.drawable.hunying_icon, R.drawable.sudu_icon, R.drawable.kongbai_icon, R.drawable.liti_icon, R.drawable.danru_icon};
    private String[] functionNames = new String[]{"伴奏提取", "混音", "变速变调", "空白音频", "立体音", "淡入淡出"};
    /**
     * Twelve icons indexed by the same index as constellationNames and constellationDates from
     * resources, so any index passed to showConstellation must lie in 0–11 and all three sources
     * must keep the same order.
     */
    private int[] constellationIcons = new int[]{R.drawable.baiyang_icon, R.drawable.jinniu_icon, R.drawable.shuangzi_icon, R.drawable.juxieicon,
            R.drawable.shiziicon, R.drawable.chunv_icon, R.drawable.tiancheng_icon, R.drawable.tianxie_icon, R.drawable.sheshou_icon,
            R.drawable.mojie_icon, R.drawable.shuiping_icon, R.drawable.shuangyu_icon};
    private String[] constellationNames;
    private String[] constellationDates;
    private MainActivity mainActivity;
    private TextView constellationNameView;
    private TextView constellationDateView;
    private TextView constellationSummaryView;
    private ConstellationDetails constellationDetails;
    private ImageView constellationIcon;
    private LoadingDialog loadingDialog;
    private TimePickerView timePickerView;
    /**
     * Kept as a field so the chosen calendar mode survives each rebuild of the picker in
     * showTimePicker, which restores the label styles from it.
     */
    private boolean isLunarCalendar = false;
    /**
     * Set once when the fragment object is created and not reassigned in this class, so every
     * picker opens at that moment rather than at the time of the click.
     */
    private Date currentDate = new Date(System.currentTimeMillis());
    private TextView lunarCalendarView;
    private TextView gregorianCalendarView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus registration is guarded because onCreateView can run again on the same instance
        // while onDestroy, the only unregister, has not run; registering the same subscriber twice
        // throws in EventBus.
        rootView = inflater.inflate(R.layout.fragment_home2, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // loadingDialog and both string arrays must be ready before initViews, because initViews
        // ends with loadConstellation, which passes the dialog to UserUtil and later indexes these
        // arrays.
        loadingDialog = new LoadingDialog(rootView.getContext());
        constellationNames = getResources().getStringArray(R.array.constellation_name);
        constellationDates = getResources().getStringArray(R.array.constellation_date);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here, and the permission branches below call requestPermissions and setPermissionType on
        // this reference.
        mainActivity = (MainActivity) getActivity();
        rootView.findViewById(R.id.audio_extraction).setOnClickListener(this);
        rootView.findViewById(R.id.audio_merge).setOnClickListener(this);
        rootView.findViewById(R.id.audio_convert).setOnClickListener(this);
        rootView.findViewById(R.id.audio_clip).setOnClickListener(this);
        rootView.findViewById(R.id.constellation).setOnClickListener(this);
        rootView.findViewById(R.id.sound_recording).setOnClickListener(this);
        rootView.findViewById(R.id.home_vip).setOnClickListener(this);
        constellationIcon = (ImageView) rootView.findViewById(R.id.constellation_icon);
        constellationNameView = (TextView) rootView.findViewById(R.id.constellation_name);
        constellationDateView = (TextView) rootView.findViewById(R.id.constellation_date);
        constellationSummaryView = (TextView) rootView.findViewById(R.id.constellation_tv);

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.home2_rv);
        // Horizontal layout, so the six tools scroll sideways in one row.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        HomeAdapter homeAdapter = new HomeAdapter(rootView.getContext(), functionNames, functionIcons);
        recyclerView.setAdapter(homeAdapter);
        homeAdapter.setListener(new HomeAdapter.OnHomeItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        //进行伴奏提取
                        RouterUtil.navigate("/qihe/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSource.STYLE_EXTRACTION);
                        break;
                    case 1:
                        //进行混音
                        RouterUtil.navigate("/qihe/LocalAudioActivity","fromPath",LocalAudioActivity.AudioSource.FROM_MIX_AUDIO);
                        break;
                    case 2:
                        //变速变调
                        RouterUtil.navigate("/qihe/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSource.FROM_VARIABLE_SPEED);
                        break;
                    case 3:
                        //空白音频
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] permissions = new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE};
                            // A result of -1 is PackageManager.PERMISSION_DENIED; if either
                            // storage permission is missing, both are requested and the click ends
                            // without navigating, so the user must tap again after granting.
                            if (getActivity().checkSelfPermission(permissions[0]) == -1 ||
                                    getActivity().checkSelfPermission(permissions[1]) == -1) {
                                mainActivity.requestPermissions(permissions, 1024);
                                mainActivity.setPermissionType(1);
                                return;
                            }
                        }
                        RouterUtil.navigate("/qihe/BlankAudioActivity");
                        break;
                    case 4:
                        //立体音
                        showStereoDialog();
                        break;
                    case 5:
                        //淡入淡出
                        RouterUtil.navigate("/qihe/LocalAudioActivity","fromPath",LocalAudioActivity.AudioSource.FROM_IN_OUT);
                        break;
                    default:
                        break;
                }
            }
        });
        // The saved index picks which constellation loads when the view is created;
        // SharedPrefs.setConstellationCount in the picker callback is what changes it.
        loadConstellation(SharedPrefs.getConstellationCount());
    }

    @Override
    public void onClick(View v) {
        // Ids not listed have no case and the click is ignored.
        switch (v.getId()) {
            case R.id.home_vip:
                Intent intent = new Intent(v.getContext(), VipActivity.class);
                startActivity(intent);
                break;
            case R.id.constellation:
                // VIP users get the full ConstellationActivity; everyone else only picks a date,
                // which changes the card on this screen.
                if (SharedPrefs.getVip()) {
                    startActivity(new Intent(v.getContext(), ConstellationActivity.class));
                } else {
                    // showTimePicker must run first because it is what creates timePickerView; it
                    // builds a new picker on each tap.
                    showTimePicker();
                    timePickerView.show();
                }
                break;
            case R.id.audio_extraction:
                Intent intent1 = new Intent(v.getContext(), BatchExtractionActivity.class);
                startActivity(intent1);
                break;
            case R.id.audio_convert:
                //格式转换
                RouterUtil.navigate("/qihe/LocalAudioActivity", "fromPath",LocalAudioActivity.AudioSource.FROM_FORMAT_CONVERSION);
                break;
            case R.id.audio_merge:
                //合并音频
                RouterUtil.navigate("/qihe/LocalAudioActivity", "fromPath", LocalAudioActivity.AudioSource.FROM_MERGE_AUDIO);
                break;
            case R.id.audio_clip:
                //裁剪音频
                RouterUtil.navigate("/qihe/LocalAudioActivity","fromPath",LocalAudioActivity.AudioSource.FROM_CUT_AUDIO);
                break;
            case R.id.sound_recording:
                // Storage is checked before the microphone, so a fresh install may need two taps
                // and two grants before recording opens; storage requests pass 1 and the
                // microphone request passes 2 to setPermissionType.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE};
                    if (getActivity().checkSelfPermission(permissions[0]) == -1 ||
                            getActivity().checkSelfPermission(permissions[1]) == -1) {
                        mainActivity.requestPermissions(permissions, 1024);
                        mainActivity.setPermissionType(1);
                        return;
                    }
                }
                // This second SDK check repeats the first only to split the path: from API 23 the
                // RECORD_AUDIO check runs before navigating, and below it the route opens with no
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] permissions = new String[]{
                            Manifest.permission.RECORD_AUDIO};
                    if (getActivity().checkSelfPermission(permissions[0]) == -1) {
                        mainActivity.requestPermissions(permissions, 1024);
                        mainActivity.setPermissionType(2);
                        return;
                    }
                    RouterUtil.navigate("/qihe/SoundRecordingActivity");
                } else {
                    RouterUtil.navigate("/qihe/SoundRecordingActivity");
                }
                break;
        }
    }

    private void showStereoDialog() {
        // A bottom sheet: gravity BOTTOM plus MATCH_PARENT width makes it span the screen's width
        // at the bottom, as tall as its content.
        Dialog dialog = new Dialog(getContext(), R.style.ActionChosePriceSheetDialogStyle);
        View view = View.inflate(getContext(), R.layout.home_stereophony_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();
        //音频分离
        view.findViewById(R.id.audio_separate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option dismisses the sheet before navigating so it is not left showing when
                // the user returns.
                dialog.dismiss();
                RouterUtil.navigate("/qihe/LocalAudioActivity","fromPath", LocalAudioActivity.AudioSource.FROM_STEREO_SEPARATE);
            }
        });
        //双声道生成
        view.findViewById(R.id.audio_synthesis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                RouterUtil.navigate("/qihe/StereoSynthesisActivity");
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void loadConstellation(int index) {
        // The index here is 0-based and UserUtil receives it plus one, so index 0, the first entry
        // in constellationNames, is sent as 1 and index 11 as 12.
        UserUtil.getConstellation(index + 1, new UserUtil.ConstellationCallBack() {

            @Override
            public void onSuccess(List<ConstellationDetails> detailsList) {
                // The loop does not stop at a match, so if several entries have type 1 the last
                // one wins; entries of other types are ignored.
                for (int i = 0; i < detailsList.size(); i++) {
                    if (detailsList.get(i).getType() == 1) {
                        constellationDetails = detailsList.get(i);
                    }
                }
                showConstellation(index);
            }

            // Failures leave the card unchanged, showing whatever the last successful load put
            // there.
            @Override
            public void onFail() {

            }

            @Override
            public void loginFial() {

            }
        }, loadingDialog);
    }

    private void showConstellation(int index) {
        // All four views are set from one index, so the icon, date range and name always come from
        // the same position; the date range is wrapped in parentheses.
        constellationIcon.setImageResource(constellationIcons[index]);
        constellationDateView.setText("(" + constellationDates[index] + ")");
        constellationNameView.setText(constellationNames[index]);
        constellationSummaryView.setText(constellationDetails.getSummary());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String msg) {
        // Any other string posted on EventBus is ignored; the first message reloads the card from
        // the saved index, the second opens SoundRecordingActivity with a plain Intent instead of
        // the router.
        if (msg.equals("星座")) {
            loadConstellation(SharedPrefs.getConstellationCount());
        } else if (msg.equals("获取录音权限")) {
            startActivity(new Intent(rootView.getContext(), SoundRecordingActivity.class));
        }
    }

    private void showTimePicker() {
        //时间选择器
        timePickerView = new TimePickerBuilder(rootView.getContext(),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The picked date is turned into text by DateUtil.formatDate and compared
                        // with each constellation name; the card loads the index whose name equals
                        // that text.
                        String time = DateUtil.formatDate(date);
                        // If no name matches, index stays 0 and the first entry is loaded and
                        // saved; if several matched, the last one would win because the loop does
                        // not break.
                        int index = 0;
                        for (int i = 0; i < constellationNames.length; i++) {
                            if (constellationNames[i].equals(time)) {
                                index = i;
                            }
                        }
                        loadConstellation(index);
                        // Saving the index after starting the load makes the same card appear on
                        // the next view creation, and the "hasSelectedDate" flag records that a
                        // date was chosen at least once.
                        SharedPrefs.setConstellationCount(index);
                        SharedPrefs.saveValue("hasSelectedDate", true);
                    }
                }).setLayoutRes(R.layout.pickerview_custom_lunar, new
                CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        final View tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the date on the wheels to the
                                // OnTimeSelectListener above, which loads and saves the card;
                                // dismiss then closes the picker, while the cancel button only
                                // dismisses.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        View ivCancel = v.findViewById(R.id.iv_cancel);
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.dismiss();
                            }
                        });
                        gregorianCalendarView = (TextView) v.findViewById(R.id.gregorian_calendar);
                        lunarCalendarView = (TextView) v.findViewById(R.id.lunar_calendar);
                        gregorianCalendarView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Acts only when lunar mode is on, so tapping the already active
                                // label does nothing; it flips the flag, swaps the two label
                                // styles and switches the picker's wheels to the Gregorian
                                // calendar.
                                if (isLunarCalendar) {
                                    gregorianCalendarView.setTextColor(getResources().getColor(R.color.white));
                                    gregorianCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg));
                                    lunarCalendarView.setTextColor(getResources().getColor(R.color.color_FF4F99));
                                    lunarCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg1));
                                    isLunarCalendar = false;
                                    timePickerView.setLunarCalendar(isLunarCalendar);
                                }
                            }
                        });
                        lunarCalendarView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Mirror of the Gregorian handler: acts only when lunar mode is
                                // off, and uses the bg2 and bg3 drawables in place of bg and bg1.
                                if (!isLunarCalendar) {
                                    lunarCalendarView.setTextColor(getResources().getColor(R.color.white));
                                    lunarCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg2));
                                    gregorianCalendarView.setTextColor(getResources().getColor(R.color.color_FF4F99));
                                    gregorianCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg3));
                                    isLunarCalendar = true;
                                    timePickerView.setLunarCalendar(isLunarCalendar);
                                }
                            }
                        });
                        //农历阳历切换
                        CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Switches through the label handlers so isLunarCalendar, the two
                                // label views and the picker stay in step.
                                (isLunarCalendar ? gregorianCalendarView : lunarCalendarView).performClick();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.white))
                .isCyclic(true)
                .build();
        // The picker opens at currentDate, the fragment's creation time, not at the last date
        // picked.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        timePickerView.setDate(calendar);
        // The custom layout is inflated while the picker is built, so both label views are fresh;
        // this restores their styles from the saved mode, using the same colours and drawables as
        // the label handlers.
        if (isLunarCalendar) {
            lunarCalendarView.setTextColor(getResources().getColor(R.color.white));
            lunarCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg2));
            gregorianCalendarView.setTextColor(getResources().getColor(R.color.color_FF4F99));
            gregorianCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg3));
        } else {
            gregorianCalendarView.setTextColor(getResources().getColor(R.color.white));
            gregorianCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg));
            lunarCalendarView.setTextColor(getResources().getColor(R.color.color_FF4F99));
            lunarCalendarView.setBackground(getResources().getDrawable(R.drawable.lunar_calender_bg1));
        }
        // The picker itself is rebuilt in Gregorian mode, so this call restores the saved mode on
        // its wheels too; without it the labels and wheels could disagree.
        timePickerView.setLunarCalendar(isLunarCalendar);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView so the destroyed fragment stops
        // receiving events.
        EventBus.getDefault().unregister(this);
    }
}
