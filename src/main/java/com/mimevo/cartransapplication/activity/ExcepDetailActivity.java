/*
 * Shows one exception report selected by the "id" extra: its type, its description, a three-column
 * grid of images and a list of comments. onCreate sets up both RecyclerViews over mImageList and
 * mCommentList before any request is made. Then, only when the id is positive, it fires two
 * independent requests: getExceptionDetail fills the texts and images through initView, and
 * getNetData loads the comments. Each adapter wraps its list once, so every update changes the
 * list in place and then calls notifyDataSetChanged.
 */
package com.mimevo.cartransapplication.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimevo.cartransapplication.R;
import com.mimevo.cartransapplication.adapter.ExceptionCommentAdapter;
import com.mimevo.cartransapplication.adapter.SimpleImageAdapter;
import com.mimevo.cartransapplication.base.BaseActivity;
import com.mimevo.cartransapplication.bean.ExceptionCommentBean;
import com.mimevo.cartransapplication.bean.ExceptionDetailBean;
import com.mimevo.cartransapplication.net.ApiSubscriber;
import com.mimevo.cartransapplication.net.Novate;
import com.mimevo.cartransapplication.net.ResponseEntity;
import com.mimevo.cartransapplication.net.RtHttp;
import com.mimevo.cartransapplication.net.SubscriberOnNextListener;
import com.mimevo.cartransapplication.net.UserApi;
import com.mimevo.cartransapplication.util.Sp;
import com.mimevo.cartransapplication.view.CustomToolbarHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class ExcepDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.aed_exceptype_tv)
    TextView aedExceptypeTv;
    @BindView(R.id.aed_excepdescribe_tv)
    TextView aedExcepdescribeTv;
    @BindView(R.id.aed_img_rv)
    RecyclerView aedImgRv;
    @BindView(R.id.aed_comment_rv)
    RecyclerView aedCommentRv;

    /**
     * Sent as paging parameters with the comment request. page is never changed here, so every
     * request asks for page 0 with count 10.
     */
    private int page = 0;
    private int count = 10;
    private int id;
    private ArrayList<String> mImageList = new ArrayList<>();
    private ArrayList<ExceptionCommentBean> mCommentList = new ArrayList<>();
    private SimpleImageAdapter mImageAdapter;
    private ExceptionCommentAdapter mCommentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excep_detail);
        ButterKnife.bind(this);
        CustomToolbarHelper myToolbar = new CustomToolbarHelper(this, toolbar);
        myToolbar.showToolBarTitle("异常汇报");
        myToolbar.showToolBarLeftBack();
        // -1 when the extra is missing.
        id = getIntent().getIntExtra("id", -1);
        // The adapters must exist before the requests, because both callbacks notify them.
        initImageAdapter();
        initCommentAdapter();
        // A missing or non-positive id skips both requests and leaves the screen empty.
        if (id > 0) {
            getExceptionDetail(id);
            getNetData();
        }
    }

    private void initCommentAdapter() {
        mCommentAdapter = new ExceptionCommentAdapter(mCommentList, this);
        aedCommentRv.setLayoutManager(new LinearLayoutManager(this));
        aedCommentRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each comment row gets 20 px extra space below it.
                outRect.bottom += 20;
            }
        });
        aedCommentRv.setAdapter(mCommentAdapter);
    }

    private void initImageAdapter() {
        mImageAdapter = new SimpleImageAdapter(this, mImageList);
        aedImgRv.setLayoutManager(new GridLayoutManager(this, 3));
        aedImgRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 6 px right gap to every cell except the last column. For example,
                // position 1 gives (1+1)%3=2 and gets the gap, while position 2 gives 3%3=0 and
                // gets none.
                if ((parent.getChildAdapterPosition(view) + 1) % 3!=0){
                    outRect.right = 6;
                }
                // Every cell gets 7 px below it, whatever its column.
                outRect.bottom = 7;
            }
        });
        aedImgRv.setAdapter(mImageAdapter);

    }

    private void getExceptionDetail(int id) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<ExceptionDetailBean>> observable = novate.getRetrofit().create(UserApi.class)
                .getExceptionDetail(Sp.getSp(this, "user").get("token"), id);
        RtHttp.with(this).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<ExceptionDetailBean>>() {
            @Override
            public void onNext(ResponseEntity<ExceptionDetailBean> response) {
                // A null response changes nothing. Otherwise its data is passed straight to
                // initView.
                if (response != null) {
                    initView(response.getData());
                }
            }
        }));
    }

    private void initView(ExceptionDetailBean data) {
        aedExceptypeTv.setText(data.getName());
        aedExcepdescribeTv.setText(data.getContent());
        // The images are appended, and this runs once per detail request.
        mImageList.addAll(data.getPic());
        mImageAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initContentLL() {

    }

    private void getNetData() {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Observable<ResponseEntity<List<ExceptionCommentBean>>> observable = novate.getRetrofit().create(UserApi.class)
                .getExceptionComment(Sp.getSp(this, "user").get("token"), id, page, count);
        RtHttp.with(this).setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<ExceptionCommentBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<ExceptionCommentBean>> response) {
                // Clearing first makes each response replace the comment list rather than add to
                // it.
                mCommentList.clear();
                mCommentList.addAll(response.getData());
                mCommentAdapter.notifyDataSetChanged();
            }
        }));
    }
}
