/*
 * Final screen after files are produced: it receives the output paths and a list of temporary
 * files through the Intent, registers the outputs with the media scanner and posts an EventBus
 * string. It then deletes the temporaries on a background thread behind a loading dialog. The
 * share button turns the outputs into content Uris and passes them to a share helper, while the
 * two other buttons post an event and route to the main screen.
 */
package com.sytenia.videoparsemusic.ui.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sytenia.videoparsemusic.app.AdApplcation;
import com.sytenia.videoparsemusic.view.TimerDialog;

import util.FileUtil2;
import util.RouterUtil;

import gdut.bsx.share2.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CompleteActivity extends AppCompatActivity{
    
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted from
     * CleanupThread run there and can touch the dialog.
     */
    private Handler handler=new Handler();
    private List<String> filePaths;
    private List<String> tempFileList;
    /**
     * Reused across share taps; it is cleared before each fill so repeated taps do not send
     * duplicates.
     */
    private ArrayList<Uri> uris=new ArrayList<>();
    private TimerDialog loadingDialog;

    private void initListener() {
        findViewById(com.sytenia.videoparsemusic.R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(com.sytenia.videoparsemusic.R.id.act_complete_tv_edu_can_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventBus.getDefault().post("去音频");
                RouterUtil.navigate("/qihe/MainActivity");
            }
        });

        findViewById(com.sytenia.videoparsemusic.R.id.act_complete_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                EventBus.getDefault().post("去音频");
                RouterUtil.navigate("/qihe/MainActivity");
            }
        });

        findViewById(com.sytenia.videoparsemusic.R.id.act_complete_iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                uris.clear();
                for (int i=0;i<filePaths.size();i++){
                    // Each path becomes a Uri through the share library's FileUtil with a wildcard
                    // MIME type, giving one Uri per path in list order.
                    Uri uri = FileUtil.getFileUri(AdApplcation.getContext(), "*/*", new File(filePaths.get(i)));
                    uris.add(uri);
                }
                FileUtil2.shareFiles(CompleteActivity.this,uris);
            }
        });
        

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.sytenia.videoparsemusic.R.layout.activity_complete);
        // Both extras must be present: "list" holds the finished files and "list1" the
        // temporaries, and both lists are dereferenced below without null checks.
        filePaths= (List<String>) getIntent().getSerializableExtra("list");
        tempFileList= (List<String>) getIntent().getSerializableExtra("list1");
        initListener();
        RouterUtil.initWindow(getWindow());
        // Scanning the outputs makes them visible in the media store; the completion callback does
        // nothing.
        MediaScannerConnection.scanFile(this,
                filePaths.toArray(new String[filePaths.size()]), null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
        EventBus.getDefault().post("音频");


        // With no temporaries, the dialog is never created and no thread starts.
        if (tempFileList.size()>0){
            loadingDialog=new TimerDialog(this);
            loadingDialog.show();
            new CleanupThread().start();
        }

    }

    class CleanupThread extends Thread{
        @Override
        public void run() {
            if (tempFileList.size()>0){
                for (int i=0;i<tempFileList.size();i++){
                    FileUtil2.deleteFile(tempFileList.get(i));
                }
            }
            // Dismissal goes through the main-thread handler because this code runs on the worker
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            });
        }
    }
    
}
