/*
 * Shows one communication record, fetched by the UUID passed in the launching intent, as text
 * fields, a picture container and a list of audio attachments. onCreate binds the views, then
 * initData reads the extras and issues the asynchronous load, and initView builds the audio list
 * adapter. When the load succeeds, updateView fills the fields and starts two chains that turn
 * file IDs into URLs one request at a time. The chains collect results in mUrls and
 * listRecordFile, which the container and adapter read when a chain ends. Tapping an .amr entry
 * plays it through the RecodePlayer held in mediaPlayer, which onDestroy stops.
 */
package com.talromex.palmmall.module.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexTitleBaseActivity;
import com.talromex.palmmall.common.utils.LogUtil;
import com.talromex.palmmall.common.utils.ProgressUtils;
import com.talromex.palmmall.common.utils.record.RecodePlayer;
import com.talromex.palmmall.data.DataSource;
import com.talromex.palmmall.data.remote.api.PalmMallApiManager;
import com.talromex.palmmall.entity.communicate.Communicate;
import com.talromex.palmmall.entity.communicate.RecordFile;
import com.talromex.palmmall.module.brand.adapter.BrandRecordListAdapter;
import com.talromex.palmmall.module.view.TitleBar;
import com.talromex.palmmall.module.view.image.TakePhotoContainer;

import java.util.ArrayList;
import java.util.List;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

/**
 * 沟通记录详情
 */
public class CommunicateRecordDetailActivity extends TalromexTitleBaseActivity {
    /**
     * Intent extra key for the record UUID; without this extra initData sends no request and the
     * fields keep their layout text.
     */
    public static final String COM_RECORD_UUID = "ComRecordUuid";//沟通记录UUID参数
    /**
     * Intent extra key for the screen title; when it is missing, initTitleBar uses the default
     * title.
     */
    public static final String COMMUNICATE_TITLE = "CommunicateTitle";//title标题
    /**
     * AnnotateUtil.initBindView fills these view fields from the ids in the annotations, so they
     * are null until onCreate calls it.
     */
    @BindView(id = R.id.txt_store_name)
    TextView txt_store_name;
    @BindView(id = R.id.txt_counterpart_name)
    TextView txt_counterpart_name;
    @BindView(id = R.id.txt_brand_name)
    TextView txt_brand_name;


    @BindView(id = R.id.txt_theme)
    TextView txt_theme;
    @BindView(id = R.id.txt_communicator)
    TextView txt_communicator;
    @BindView(id = R.id.txt_contactWay)
    TextView txt_contactWay;
    @BindView(id = R.id.txt_date)
    TextView txt_date;
    @BindView(id = R.id.txt_content)
    TextView txt_content;
    @BindView(id = R.id.pictures_container)
    TakePhotoContainer mTakePhotoContainer;//图片附件容器
    @BindView(id = R.id.record_listview)
    ListView record_listview;//音频附件列表


    /**
     * Created in initView over listRecordFile, so entries added to that list show only after
     * notifyDataSetChanged.
     */
    BrandRecordListAdapter mBrandRecordListAdapter;
    //沟通记录对象
    Communicate mCommunicate;
    /**
     * Picture URLs in file order, as the chain resolves them; setFileIds clears this list before
     * each run.
     */
    ArrayList<String> mUrls = new ArrayList<>();
    /**
     * Player for the most recently tapped audio entry; each tap replaces it.
     */
    RecodePlayer mediaPlayer;
    /**
     * Set when the file chains start, so a later updateView call does not rerun them and add
     * duplicate entries.
     */
    private boolean isLoadFile = false;
    private String mTitle = null;
    //文件列表
    List<RecordFile> listRecordFile = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_record_detail);
        // Must run after setContentView and before initData and initView, because both use bound
        // views.
        AnnotateUtil.initBindView(this);

        initData();
        initView();
    }

    /**
     * init data
     */
    private void initData() {
        String uuid = getIntent().getStringExtra(CommunicateRecordDetailActivity.COM_RECORD_UUID);
        mTitle = getIntent().getStringExtra(CommunicateRecordDetailActivity.COMMUNICATE_TITLE);
        // With no UUID, no loading dialog is shown and no request is sent.
        if (uuid != null) {
            loadCommunicate(uuid);
        }

    }

    /**
     * init view
     */
    private void initView() {
        //图片附件容器显示
        mTakePhotoContainer.setActivity(this, true);

        //录音显示
        mBrandRecordListAdapter = new BrandRecordListAdapter(this, listRecordFile, R.layout.item_brand_record_file);
        record_listview.setAdapter(mBrandRecordListAdapter);
        record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only entries that have a path and a name ending in ".amr" are played; for
                // example, "memo.amr" plays, while "memo.mp3" or a null name shows the
                // unsupported-format toast.
                if (listRecordFile.get(position).getFilePath() != null
                        && listRecordFile.get(position).getFileName() != null && listRecordFile.get(position).getFileName()
                        .endsWith(".amr")) {
                    // Stops a clip that is still playing before the reference is replaced, so two
                    // clips don't play at once.
                    if (mediaPlayer != null && mediaPlayer.isPlaying) {
                        mediaPlayer.stop();
                        mediaPlayer = null;
                    }
                    mediaPlayer = new RecodePlayer(listRecordFile.get(position)
                            .getFilePath());
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.stop();
                    } else {
                        mediaPlayer.start();
                    }

                } else {
                    showShortToast("不支持的格式!");
                }
            }
        });
    }

    /**
     * 加载沟通记录
     *
     * @param uuid 沟通记录uuid
     */
    private void loadCommunicate(String uuid) {
        // Both callbacks close this dialog, whether the load succeeds or fails.
        ProgressUtils.getInstance().showLoadingDialog(this, "数据加载中...");
        PalmMallApiManager.getInstance().loadCommunicate(uuid, new DataSource.DataSourceCallback<Communicate>() {
            @Override
            public void onSuccess(Communicate mCommunicate) {
                ProgressUtils.getInstance().closeLoadingDialog();
                // The callback parameter shadows the field, so the qualified this is needed to
                // store the result.
                CommunicateRecordDetailActivity.this.mCommunicate = mCommunicate;
                // A null result leaves all fields unfilled and starts no file loading.
                if (CommunicateRecordDetailActivity.this.mCommunicate != null) {
                    updateView();
                }
            }

            @Override
            public void onError(String message) {
                ProgressUtils.getInstance().closeLoadingDialog();
                showShortToast(message);
            }
        });
    }

    private void updateView() {
        // Store, counterpart and brand are set only when present, and null names show as empty
        // text instead of "null".
        if (mCommunicate.getStore() != null) {
            txt_store_name.setText(mCommunicate.getStore().getName() == null ? "" : mCommunicate.getStore().getName());
        }
        if (mCommunicate.getCounterpart() != null) {
            txt_counterpart_name.setText(mCommunicate.getCounterpart().getName() == null ? "" : mCommunicate.getCounterpart().getName());

        }
        if (mCommunicate.getBrand() != null) {
            txt_brand_name.setText(mCommunicate.getBrand().getName() == null ? "" : mCommunicate.getBrand().getName());
        }
        txt_theme.setText(mCommunicate.getTheme() == null ? "" : mCommunicate.getTheme());
        txt_communicator.setText(mCommunicate.getCommunicator() == null ? "" : mCommunicate.getCommunicator());
        txt_contactWay.setText(mCommunicate.getContactWay() == null ? "" : mCommunicate.getContactWay());
        txt_date.setText(mCommunicate.getDate() == null ? "" : mCommunicate.getDate());
        txt_content.setText(mCommunicate.getContent() == null ? "" : mCommunicate.getContent());

        if (!isLoadFile) {
            setFileIds(mCommunicate);
        }
    }

    /**
     * 加载文件
     */
    private void setFileIds(Communicate mCommunicate) {
        // The flag is set before any request goes out, so the guard in updateView holds while the
        // chains are still running.
        isLoadFile = true;
        mUrls.clear();
        //加载照片
        if (mCommunicate.getPictures() != null && mCommunicate.getPictures().size() > 0) {
            // Starts the picture chain at index 0. When there are no pictures, the empty list is
            // passed at once so the container is cleared.
            getUrlByFileID(mCommunicate.getPictures().get(0).getId(), 0, mCommunicate.getPictures(), true);
        } else {
            mTakePhotoContainer.setPhotoUrls(mUrls);
        }
        //加载音频
        listRecordFile.clear();
        // The audio chain runs apart from the picture chain, and both may have requests in flight
        // at the same time.
        if (mCommunicate.getAttachments() != null && mCommunicate.getAttachments().size() > 0) {
            getUrlByFileID(mCommunicate.getAttachments().get(0).getId(), 0, mCommunicate.getAttachments(), false);
        }
    }

    /**
     * 根据文件 ID获取文件路径加载文件
     *
     * @param fileID
     * @param queryNumber
     */
    private void getUrlByFileID(String fileID, final int queryNumber, final List<Communicate.FileBean> files, final boolean isPhoto) {
        // Used for both pictures and audio, with isPhoto choosing the target list. Each next
        // request is sent only from the previous one's callback, so results keep the order of
        // files.
        PalmMallApiManager.getInstance().getImageUrlByFileID(fileID, new DataSource.DataSourceCallback<String>() {
            @Override
            public void onSuccess(String url) {
                if (isPhoto) {
                    mUrls.add(url);
                    // Completion is detected by position: with three pictures, the reply for the
                    // third one hands the whole list to the container at once.
                    if (queryNumber + 1 == files.size()) {
                        mTakePhotoContainer.setPhotoUrls(mUrls);
                    } else {
                        getUrlByFileID(files.get(queryNumber + 1).getId(), queryNumber + 1, files, true);
                    }
                } else {
                    // Each audio entry pairs the resolved URL with the file's own name from files,
                    // and the click handler checks that name for the ".amr" suffix.
                    RecordFile recordFile = new RecordFile();
                    recordFile.setFilePath(url);
                    recordFile.setFileName(files.get(queryNumber).getName());
                    listRecordFile.add(recordFile);
                    // The adapter is refreshed once, at the end of the chain; for example, with
                    // two attachments this happens after the reply for index 1.
                    if (queryNumber + 1 == files.size()) {
                        mBrandRecordListAdapter.notifyDataSetChanged();
                    } else {
                        getUrlByFileID(files.get(queryNumber + 1).getId(), queryNumber + 1, files, false);
                    }

                }
            }

            @Override
            public void onError(String message) {
                // An error skips this file: the chain goes on with the next one, or hands on the
                // URLs gathered so far when it was the last.
                LogUtil.e("showImageByFileID", "message = " + message);
                showShortToast(message);
                // For example, if the third of three files fails, queryNumber is 2 and 3 < 3 is
                // false, so the URLs gathered so far are handed on.
                if (queryNumber + 1 < files.size()) {
                    getUrlByFileID(files.get(queryNumber + 1).getId(), queryNumber + 1, files, isPhoto);
                } else if (isPhoto) {
                    mTakePhotoContainer.setPhotoUrls(mUrls);
                } else {
                    mBrandRecordListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        // A null title from the intent falls back to the fixed default text.
        if (mTitle != null) {
            titleBar.setCenterTitle(mTitle);
        } else {
            titleBar.setCenterTitle("沟通记录详情");
        }
        // Passing this as the listener sends back-button taps to widgetClick.
        titleBar.setLeftImageButton(R.drawable.transparent, R.drawable.title_back, 0, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            // The back button closes the screen without stopping playback; onDestroy does that.
            case R.id.titlebar_left_imagebutton:
                finish();
                break;


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the player from the last tap is stopped here, and only while it is still playing.
        if (mediaPlayer != null && mediaPlayer.isPlaying) {
            mediaPlayer.stop();
        }
    }


}
