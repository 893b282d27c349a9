/*
 * Shows horoscope readings for one zodiac sign, with a today tab and a week tab. onCreate loads
 * the sign titles and date ranges, reads the stored sign index from SharedPrefs and calls
 * initData, which fills the header and requests readings through UserUtil.getConstellation. The
 * success callback sorts the returned records by type into fields, then calls initTab(0), which
 * restyles the tab labels and has showData copy the chosen record into the seek bars and text
 * views. Tapping the sign header opens a grid dialog; a pick reloads the data and stores the new
 * index, and onDestroy posts an EventBus event if that index changed.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenia.videoparsemusic.R;
import com.sytenia.videoparsemusic.view.TimerDialog;
import com.zalrotia.adcommon.http.ConstellationDetails;
import com.zalrotia.adcommon.login.UserUtil;

import com.sytenia.videoparsemusic.adapter.ConstellationSelsectAdapter;

import app.common.SharedPrefs;

import util.AppUtil;
import util.RouterUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConstellationActivity extends AppCompatActivity implements View.OnClickListener{
    
    private TextView tvTitleConstellation,tvSummary,tvTime,
            tvLove,tvMoney,tvWork,tvHealth,tvColor,tvNumber,
            tvQfriend,tvTotal,tvDetailLove,tvDetailMoney,
            tvDetailWork,tvDetailHealth,tvConstellationTitle,tvTime2,
            tvSummaryDetail;

    private ImageView ivImg;

    private TextView tvTabToday,tvTabWeek;

    private View viewTabToday,viewTabWeek;

    private LinearLayout llSummary,llMoney;

    private LinearLayout llBasic;

    private ScrollView scrollView;

    /**
     * Parallel lists filled in initViews in today, week order; initTab indexes both with the same
     * i, so index 0 is the today tab and 1 the week tab.
     */
    private List<TextView> textViews=new ArrayList<>();
    private List<View> tabViews=new ArrayList<>();
    /**
     * Indexed by the 0-based sign position, the same index used for contellationDates, images and
     * the dialog adapter's click position.
     */
    private String[] constellationTitles;

    private String[] contellationDates;

    //星座图标
    private int [] images = new int[]{2131230835, 2131231019, 2131231227, 2131231020, 2131231225, 2131230860,
            2131231259, 2131231260, 2131231219, 2131231081, 2131231228, 2131231226};

    /**
     * Filled in initData's callback by the record's type code: 1 daily, 2 weekly, 3 monthly, 5
     * yearly, 6 extra.
     */
    private ConstellationDetails dailyDetails,weeklyDetails,monthlyDetails,yearlyDetails,extraDetails;

    private ConstellationDetails selectedDetails;

    /**
     * Sign index read from SharedPrefs in onCreate; dialog picks do not change it, so onDestroy
     * compares it with the stored value to detect a new choice.
     */
    private int constellationSelectd=0;
    private TimerDialog loadingDialog;

    private SeekBar seekBarLove,seekBarMoney,seekBarWork,seekBarHealth;

    /**
     * The selected tab gets 16sp bold black text and a visible underline, the others 14sp grey
     * text; INVISIBLE rather than GONE keeps each underline's space, so the labels do not shift
     * when switching.
     */
    private void initTab(int position){

        for (int i=0;i<textViews.size();i++){
            if (i==position){
                textViews.get(i).getPaint().setFakeBoldText(true);
                textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                textViews.get(i).setTextColor(Color.parseColor("#000000"));
                tabViews.get(i).setVisibility(View.VISIBLE);
            }else {
                textViews.get(i).getPaint().setFakeBoldText(false);
                textViews.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                textViews.get(i).setTextColor(Color.parseColor("#999999"));
                tabViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
        showData(position);

    }

    /**
     * position is 0-based, while the request passes position + 1, so the first sign (position 0)
     * is requested as 1.
     */
    private void initData(int position){
        tvTitleConstellation.setText(constellationTitles[position]);
        tvConstellationTitle.setText(constellationTitles[position]);
        tvTime2.setText(contellationDates[position]);
        ivImg.setImageResource(images[position]);
        UserUtil.getConstellation(position + 1, new UserUtil.ConstellationCallBack() {
            @Override
            public void onSuccess(List<ConstellationDetails> constellationDetails) {
                // Records with a type outside 1, 2, 3, 5 and 6 are ignored, and a later record of
                // the same type overwrites an earlier one. Fields are not cleared first, so a type
                // missing from this response keeps the record from the previous sign.
                for (int i=0;i<constellationDetails.size();i++){
                    switch (constellationDetails.get(i).getType()){
                        case 1:
                            dailyDetails=constellationDetails.get(i);
                            break;
                        case 2:
                            weeklyDetails=constellationDetails.get(i);
                            break;
                        case 3:
                            monthlyDetails=constellationDetails.get(i);
                            break;
                        case 5:
                            yearlyDetails=constellationDetails.get(i);
                            break;
                        case 6:
                            extraDetails=constellationDetails.get(i);
                            break;
                    }
                }
                // Every successful load switches back to the today tab, even if the week tab was
                // showing.
                initTab(0);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void loginFial() {

            }
        },loadingDialog);
    }

    /**
     * 初始化界面
     */
    private void initViews() {

        // Created before anything else because initData passes it to UserUtil.getConstellation as
        // the loading indicator.
        loadingDialog=new TimerDialog(this);
        tvTitleConstellation=findViewById(R.id.title);
        findViewById(R.id.ll_tab_today).setOnClickListener(this);
        findViewById(R.id.ll_tab_week).setOnClickListener(this);
        tvTabToday=findViewById(R.id.tv_tab_today);
        textViews.add(tvTabToday);
        tvTabWeek=findViewById(R.id.tv_tab_week);
        textViews.add(tvTabWeek);
        viewTabToday=findViewById(R.id.view_tab_today);
        tabViews.add(viewTabToday);
        viewTabWeek=findViewById(R.id.view_tab_week);
        tabViews.add(viewTabWeek);
        llBasic=findViewById(R.id.ll_basic);
        scrollView=findViewById(R.id.scrollview);
        tvTotal=findViewById(R.id.tv_total);
        //爱情
        seekBarLove=findViewById(R.id.seekbar_love);
        // Disabled so the bar only displays a score and cannot be dragged by the user.
        seekBarLove.setEnabled(false);
        tvLove=findViewById(R.id.tv_love);
        //金钱
        seekBarMoney=findViewById(R.id.seekbar_money);
        seekBarMoney.setEnabled(false);
        tvMoney=findViewById(R.id.tv_money);
        //工作
        seekBarWork=findViewById(R.id.seekbar_work);
        seekBarWork.setEnabled(false);
        tvWork=findViewById(R.id.tv_work);
        //健康
        seekBarHealth=findViewById(R.id.seekbar_health);
        seekBarHealth.setEnabled(false);
        tvHealth=findViewById(R.id.tv_health);
        tvColor=findViewById(R.id.tv_color);
        tvNumber=findViewById(R.id.tv_number);
        tvQfriend=findViewById(R.id.tv_qfriend);
        tvSummaryDetail=findViewById(R.id.tv_summary_detail);
        tvTime=findViewById(R.id.time);
        llSummary=findViewById(R.id.ll_summary);
        tvSummary=findViewById(R.id.tv_summary);
        tvDetailLove=findViewById(R.id.tv_detail_love);
        llMoney=findViewById(R.id.ll_money);
        tvDetailMoney=findViewById(R.id.tv_detail_money);
        tvDetailWork=findViewById(R.id.tv_detail_work);
        tvDetailHealth=findViewById(R.id.tv_detail_health);


        tvConstellationTitle=findViewById(R.id.tv_constellation_title);
        findViewById(R.id.rl_constellation).setOnClickListener(this);
        tvTime2=findViewById(R.id.tv_constellation_time);
        ivImg=findViewById(R.id.iv_constellation_img);
    }

    /**
     * 根据选择的标签刷新界面
     */
    private void showData(int position) {
        // Position 0 picks the daily record and 1 the weekly one; any other value leaves
        // selectedDetails as it was.
        switch (position){
            case 0:
                selectedDetails=dailyDetails;
                break;
            case 1:
                selectedDetails=weeklyDetails;
                break;
        }

        // Returns before touching any view when the record has not arrived yet, for example when a
        // tab is tapped before the request answers.
        if (selectedDetails==null){
            return;
        }
        // Positions 0 and 1 use the basic panel with seek bars; other positions hide it and show
        // the scrolling text panel.
        if (position<2){
            llBasic.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            tvTotal.setText(selectedDetails.getConstellationAll());
            // Each score arrives as a string; AppUtil.parseProgress turns it into the bar's
            // progress, and the same string is also shown as text beside the bar.
            seekBarLove.setProgress(AppUtil.parseProgress(selectedDetails.getConstellationLove()));
            tvLove.setText(selectedDetails.getConstellationLove());
            seekBarMoney.setProgress(AppUtil.parseProgress(selectedDetails.getConstellationMoney()));

            tvMoney.setText(selectedDetails.getConstellationMoney());
            seekBarWork.setProgress(AppUtil.parseProgress(selectedDetails.getConstellationWork()));

            tvWork.setText(selectedDetails.getConstellationWork());
            seekBarHealth.setProgress(AppUtil.parseProgress(selectedDetails.getConstellationHealth()));
            tvHealth.setText(selectedDetails.getConstellationHealth());
            tvColor.setText(selectedDetails.getConstellationColor());
            tvNumber.setText(selectedDetails.getConstellationNumber());
            tvQfriend.setText(selectedDetails.getQfriend());
            tvSummaryDetail.setText(selectedDetails.getSummary());
        }else {

            llBasic.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            tvTime.setText(selectedDetails.getConstellationDate());
            // An empty or null summary falls back to constellationAll; if both are empty the
            // summary block stays hidden.
            if (selectedDetails.getSummary()==null||selectedDetails.getSummary().equals("")){
                llSummary.setVisibility(View.GONE);
                if (selectedDetails.getConstellationAll()==null||selectedDetails.getConstellationAll().equals("")){
                }else {
                    tvSummary.setText(selectedDetails.getConstellationAll());
                    llSummary.setVisibility(View.VISIBLE);
                }

            }else {
                tvSummary.setText(selectedDetails.getSummary());
                llSummary.setVisibility(View.VISIBLE);
            }

            tvDetailLove.setText(selectedDetails.getConstellationLove());
            // The money row is hidden when its text is empty or null, while love, work and health
            // are set even if empty.
            if (selectedDetails.getConstellationMoney()==null||selectedDetails.getConstellationMoney().equals("")){
                llMoney.setVisibility(View.GONE);
            }else {
                llMoney.setVisibility(View.VISIBLE);
                tvDetailMoney.setText(selectedDetails.getConstellationMoney());
            }
            tvDetailWork.setText(selectedDetails.getConstellationWork());
            tvDetailHealth.setText(selectedDetails.getConstellationHealth());

        }
    }


    private void getConstellation(){
        // A new dialog is built on each tap, so the adapter and listener are recreated every time.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialog);
        builder.setView(R.layout.layout_constellation_dialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Views are looked up only after show(), since a layout given by resource id is inflated
        // when the dialog is shown.
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.rv_constellation);
        // Three columns per row, fed with the same title, date and icon arrays used for the
        // header.
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        ConstellationSelsectAdapter constellationAdapter=new ConstellationSelsectAdapter(this,constellationTitles,contellationDates,images);
        recyclerView.setAdapter(constellationAdapter);
        constellationAdapter.setListener(new ConstellationSelsectAdapter.OnConstellationClickListener() {
            @Override
            public void onItemClick(int position) {
                // Dismisses first, then reloads the header and readings for the picked sign;
                // storing the index makes the next launch open on it and lets onDestroy notice the
                // change.
                dialog.dismiss();
                initData(position);
                SharedPrefs.setConstellationCount(position);

            }
        });

    }


    @Override
    public void onClick(View view) {
        // Tab clicks only re-render from records already loaded; no new request is made.
        switch (view.getId()){
            case R.id.ll_tab_today:
                initTab(0);
                break;
            case R.id.ll_tab_week:
                initTab(1);
                break;
            case R.id.rl_constellation:
                getConstellation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initViews so its findViewById calls can resolve the views.
        setContentView(com.sytenia.videoparsemusic.R.layout.activity_constellation);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RouterUtil.initWindow(getWindow());
        initViews();
        // Both arrays are loaded before initData, which indexes them immediately with the stored
        // position.
        constellationTitles=getResources().getStringArray(R.array.contellation_title);
        contellationDates=getResources().getStringArray(R.array.contellation_dates);
        constellationSelectd= SharedPrefs.getConstellationCount();
        initData(constellationSelectd);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compares the index read at startup with the one stored now: starting on 3 and picking 5
        // posts the event, while picking 5 and then 3 again posts nothing.
        if (constellationSelectd!=SharedPrefs.getConstellationCount()){
            EventBus.getDefault().post("星座");
        }
    }
}
