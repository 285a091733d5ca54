/*
 * A ConstraintLayout that inflates a toolbar with a back icon, a title, a text action and two
 * right icons, and then sets them up from XML attributes. Construction runs initView, which finds
 * the child views and then calls init to apply the title, icons and visibility, so init needs
 * those views found first. After that, setters change the title, the right text and the
 * visibility, and the click setters attach listeners to the child views. The Boolean fields hold
 * the last flag given; titlebar_type can change what is shown without updating them.
 */
package com.talvoria.nova.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvoria.nova.R;

public class NGToolBar extends ConstraintLayout {

    private ImageView ivBack;
    /**
     * ivRightvtn2 is the second right icon, whose visibility is set only from the
     * right_btn2_visible attribute.
     */
    private ImageView ivMore, ivRightvtn2;
    private TextView tvTitle;
    private TextView tvMore;
    private String title;

    /**
     * The setters unbox their Boolean argument, so it must not be null.
     */
    private Boolean isLeftBtnVisible;
    private Boolean isRightBtnVisible;
    private Boolean isRightBtn2Visible;
    private Boolean isRightTvVisible;

    public NGToolBar(Context context) {
        this(context, null);
    }

    public NGToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NGToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout to the toolbar and returns the
        // toolbar itself.
        View rootView = mInflater.inflate(R.layout.component_toolbar, this);

        ivBack = rootView.findViewById(R.id.iv_back);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvMore = rootView.findViewById(R.id.tv_more);
        ivMore = rootView.findViewById(R.id.iv_more);
        ivRightvtn2 = rootView.findViewById(R.id.iv_right_btn2);
        init(context, attrs);
    }

    /**
     * Public, so calling it again reapplies the XML values over anything the setters changed.
     */
    public void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NGToolBar);

        title = typedArray.getString(R.styleable.NGToolBar_title);
        // Defaults: the left icon is ic_back and visible, both right icons are ic_add and hidden,
        // and the right text is hidden.
        int leftId = typedArray.getResourceId(R.styleable.NGToolBar_left_icon, R.drawable.ic_back);
        this.isLeftBtnVisible = typedArray.getBoolean(R.styleable.NGToolBar_left_btn_visible, true);
        int rightId = typedArray.getResourceId(R.styleable.NGToolBar_right_icon, R.drawable.ic_add);
        int rightId2 = typedArray.getResourceId(R.styleable.NGToolBar_right_icon2, R.drawable.ic_add);
        this.isRightBtnVisible = typedArray.getBoolean(R.styleable.NGToolBar_right_btn_visible, false);
        this.isRightBtn2Visible = typedArray.getBoolean(R.styleable.NGToolBar_right_btn2_visible, false);
        String rightText = typedArray.getString(R.styleable.NGToolBar_right_text);
        this.isRightTvVisible = typedArray.getBoolean(R.styleable.NGToolBar_right_tv_visible, false);
        // The default of 20 matches neither case below, so by default the visibility flags alone
        // decide.
        int titlebarType = typedArray.getInt(R.styleable.NGToolBar_titlebar_type, 20);

        // A hidden view uses INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (isLeftBtnVisible) ivBack.setVisibility(VISIBLE);
        else ivBack.setVisibility(INVISIBLE);

        if (isRightBtnVisible) ivMore.setVisibility(VISIBLE);
        else ivMore.setVisibility(INVISIBLE);

        if (isRightBtn2Visible) ivRightvtn2.setVisibility(VISIBLE);
        else ivRightvtn2.setVisibility(INVISIBLE);

        if (isRightTvVisible) tvMore.setVisibility(VISIBLE);
        else tvMore.setVisibility(INVISIBLE);

        tvTitle.setText(title);

        ivBack.setImageResource(leftId);
        tvMore.setText(rightText);
        ivMore.setImageResource(rightId);
        ivRightvtn2.setImageResource(rightId2);
        // Runs after the flags, so type 10 forces the text action visible and removes the right
        // icon's space, and type 11 does the reverse, whatever the flag attributes said; the
        // stored flags are left as they were.
        if (titlebarType == 10) {
            ivMore.setVisibility(GONE);
            tvMore.setVisibility(VISIBLE);
        } else if (titlebarType == 11) {
            tvMore.setVisibility(GONE);
            ivMore.setVisibility(VISIBLE);
        }
    }

    /**
     * OnClickListener here is View.OnClickListener; the listener goes on the child view, not on
     * the toolbar.
     */
    public void setLeftIconOnClickListener(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setRightIconOnClickListener(OnClickListener listener) {
        ivMore.setOnClickListener(listener);
    }

    public void setRightIcon2OnClickListener(OnClickListener listener) {
        ivRightvtn2.setOnClickListener(listener);
    }

    public void setRightTextOnClickListener(OnClickListener listener) {
        tvMore.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(this.title);
    }

    public void setLeftBtnVisible(Boolean isLeftBtnVisible) {
        this.isLeftBtnVisible = isLeftBtnVisible;
        if (isLeftBtnVisible) ivBack.setVisibility(VISIBLE);
        else ivBack.setVisibility(INVISIBLE);
    }

    /**
     * Can undo the visibility that titlebar_type forced, and hides with INVISIBLE rather than
     * GONE.
     */
    public void setRightBtnVisible(Boolean isRightBtnVisible) {
        this.isRightBtnVisible = isRightBtnVisible;
        if (isRightBtnVisible) ivMore.setVisibility(VISIBLE);
        else ivMore.setVisibility(INVISIBLE);
    }

    public void setRightTvVisible(Boolean isRightTvVisible) {
        this.isRightTvVisible = isRightTvVisible;
        if (isRightTvVisible) tvMore.setVisibility(VISIBLE);
        else tvMore.setVisibility(INVISIBLE);
    }

    /**
     * Unlike setTitle, this updates only the view and keeps no copy of the text.
     */
    public void setRightText(String rightText) {
        tvMore.setText(rightText);
    }

    /**
     * Returns the stored flag, which can differ from what is actually shown once titlebar_type has
     * been applied.
     */
    public Boolean getLeftBtnVisible() {
        return isLeftBtnVisible;
    }

    public Boolean getRightBtnVisible() {
        return isRightBtnVisible;
    }

    public Boolean getRightTvVisible() {
        return isRightTvVisible;
    }

    public String getTitle() {
        return title;
    }

}
