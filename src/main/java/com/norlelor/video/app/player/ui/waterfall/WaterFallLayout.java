/*
 * Vertical list in which one row is selected and expanded, up to two rows above it show only their
 * titles, the next row peeks at a fixed height, and the others are hidden or have zero height.
 * refreshData rebuilds every row from WaterFallItemMode objects, and addContentView sizes each new
 * row by its index relative to selectPos. D-pad up and down in dispatchKeyEvent run scrollToDown
 * or scrollToUp, which animate the affected rows through WaterFallAnimators sharing one
 * AnimationController, then move selectPos and report it to the SelectChangeListener. An invisible
 * spacer is always the last child, so items occupy indices 0 to getChildCount() - 2.
 */
package com.norlelor.video.app.player.ui.waterfall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlelor.video.app.player.R;
import com.norlelor.video.app.player.ui.waterfall.model.WaterFallItemMode;
import com.norlelor.video.app.player.ui.waterfall.animation.AnimationController;
import com.norlelor.video.app.player.ui.waterfall.animation.WaterFallAnimator;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.utils.ResUtils;

import java.util.List;

public class WaterFallLayout extends LinearLayout
{
    
    private Context              context;
    
    private AnimationController  animController;
    
    private View                 bottomView;
    
    /**
     * Raw pixel height of the peeking row below the selection and of the spacer; unlike the other
     * sizes, it is not read from a dimension resource.
     */
    private int                  defaultBottomHeight = 94 ;
    
    private int                  defaultTitleHeight  = ResUtils.getDimen(R.dimen.dimen_16dp);

    public int getSelectPos()
    {
        return selectPos;
    }
    /**
     * Changes only through key moves and setSelectPos; addContentView and both scroll methods read
     * it to decide each row's role.
     */
    private volatile int selectPos = 0;
    
    private int defaultTitleSize       = ResUtils.getDimenPixelSize(R.dimen.dimen_14dp);
    
    /**
     * Serves both as the selected title's text size in pixels and as the extra row height that
     * makes room for that title.
     */
    private int selectTitleSize        = ResUtils.getDimenPixelSize(R.dimen.dimen_29dp);
    
    private int defaultTitleColor      = Color.parseColor ( "#FFFFFF" );
    
    private int selectTitleColor       = Color.parseColor ( "#B3F8F8F8" );
    
    private float dimAlpha              = ( float ) 30.0;
    
    /**
     * Added to contentHeight to give the selected row's content area.
     */
    private int extraHeight            = ResUtils.getDimen(R.dimen.dimen_66dp);
    
    private SelectChangeListener selectChangeListener;
    
    private KeyEventListener keyEventListener;
    
    /**
     * Number of title-only rows kept above the selected one; rows further up are hidden.
     */
    private int selectOffset = 2;
    
    
    public WaterFallLayout( Context context , AttributeSet attrs ,
            int defStyle )
    {
        super ( context , attrs , defStyle );
        initView ( context );
    }

    
    public WaterFallLayout( Context context , AttributeSet attrs )
    {
        this ( context , attrs ,
                0 );
    }
    
    public WaterFallLayout( Context context )
    {
        this ( context , null);
    }
    
    
    
    
    /**
     * Runs from every constructor and creates the single controller that every animator shares,
     * which lets canAnimate gate key moves.
     */
    public void initView ( Context context )
    {
        this.context = context;
        animController = new AnimationController();
        
    }
    
    public void setDefaultTitleHeight(int defaultTitleHeight){
        this.defaultTitleHeight =defaultTitleHeight;
    }


    public void setAnimListener(AnimationListener animListener){
        animController.setListener(animListener);
    }


    public void setDefaultBottomHeight(int bottomHeight){
        defaultBottomHeight =bottomHeight;
    }

    /**
     * getChildCount() before addView is the new row's index, so rows must be added in order after
     * a clear, as refreshData does. Example with selectPos 3: row 0 hidden, rows 1 and 2 titles
     * only, row 3 selected, row 4 peeking, rows 5 and up at height 0.
     */
    public synchronized void addContentView ( WaterFallItemMode waterFallItemMode)
    {
        LogUtils.d ( "Player/Ui/WaterFallLayout", " addContentView start waterFallItemMode.titleString=" + waterFallItemMode.titleString + " waterFallItemMode=" + waterFallItemMode );


        // A titleHeight of 0 means the default; the item itself is updated, so the scroll methods
        // later read the same value.
        if ( waterFallItemMode.titleHeight == 0 )
        {
            waterFallItemMode.titleHeight = defaultTitleHeight;
        }

        View view = LayoutInflater.from ( context ).inflate ( R.layout.item_waterfall, null );
        FrameLayout llContent = (FrameLayout) view.findViewById ( R.id.ll_content );
        TextView tvName = (TextView) view.findViewById ( R.id.tv_name );
        tvName.setText ( waterFallItemMode.titleString );
        waterFallItemMode.titleView = tvName;
        // The content view must not already have a parent, or addView throws; refreshData detaches
        // old content first for this reason.
        llContent.addView ( waterFallItemMode.contentView );
        // Rows above the title band are invisible and GONE but keep their title height, so they
        // can be animated back in.
        if(getChildCount ( ) < selectPos - selectOffset )
        {
            view.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, waterFallItemMode.titleHeight ) );
            view.setAlpha ( 0 );
            view.setVisibility ( View.GONE );
            tvName.setTextColor ( defaultTitleColor );
            tvName.setTextSize ( TypedValue.COMPLEX_UNIT_PX , defaultTitleSize );

        }else if ( getChildCount ( ) < selectPos ) {

            // Title band at indices selectPos - 2 and selectPos - 1: the title is shown and the
            // content is hidden.
            llContent.setVisibility(View.GONE);
            view.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, waterFallItemMode.titleHeight ) );
            tvName.setTextColor ( defaultTitleColor );
            tvName.setTextSize ( TypedValue.COMPLEX_UNIT_PX , defaultTitleSize );
            tvName.invalidate();
            view.setAlpha ( 1);

        } else if ( getChildCount ( ) == selectPos )
        {
            // Example: with contentHeight 300, extraHeight 66 and selectTitleSize 29, the content
            // area is 366 and the row is 395, the extra 29 holding the enlarged title.
            tvName.setTextColor ( selectTitleColor );

            llContent.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, waterFallItemMode.contentHeight + extraHeight ) );
            llContent.setVisibility ( View.VISIBLE );
            view.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, selectTitleSize + waterFallItemMode.contentHeight + extraHeight ) );
            tvName.setTextSize ( TypedValue.COMPLEX_UNIT_PX , selectTitleSize );
        } else if ( getChildCount ( ) == selectPos + 1 )
        {
            // Peeking row: the row is only defaultBottomHeight tall, but when it has content, that
            // content is pre-sized to the expanded height with a top padding.
            view.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, defaultBottomHeight ) );
            tvName.setTextColor ( defaultTitleColor );
            tvName.setTextSize ( TypedValue.COMPLEX_UNIT_PX , defaultTitleSize );
            
            if ( waterFallItemMode.contentHeight != 0 && llContent != null )
            {
                llContent.setPadding ( 0 , ResUtils.getDimen(R.dimen.dimen_25dp) , 0 , 0 );
                llContent.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, waterFallItemMode.contentHeight + extraHeight ) );
            }
    
        } else if ( getChildCount ( ) > selectPos + 1 )
        {
            // Rows past the peek stay attached at zero height, so later scrolls can grow them.
            view.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, 0 ) );
            tvName.setTextColor ( defaultTitleColor );
            tvName.setTextSize ( TypedValue.COMPLEX_UNIT_PX , defaultTitleSize );
        }
        llContent.requestLayout ( );
        LogUtils.d("Player/Ui/WaterFallLayout", " addContentView end waterFallItemMode.titleString=" + waterFallItemMode.titleString + " waterFallItemMode=" + waterFallItemMode );
        // The scroll methods read this tag back; the spacer row has none.
        view.setTag ( waterFallItemMode );
        addView ( view );
    }

    /**
     * selectChangeListener must be set before this runs, because it is called without a null
     * check.
     */
    public synchronized void refreshData(
            final List< WaterFallItemMode > waterFallItemModes )
    {
        
        LogUtils.d("Player/Ui/WaterFallLayout", "water fall  refreshData" + "  waterFallItemModes size=" + waterFallItemModes.size ( ) + " getChildCount=" + getChildCount ( ));
        animController.reset();
        // Content views are detached from the old containers so that addContentView can place them
        // in new ones.
        for ( int i = 0; i < getChildCount ( ); i++ )
        {
            View childAt = getChildAt ( i );
            if(childAt != null)
            {
                FrameLayout ll_content = (FrameLayout) childAt.findViewById ( R.id.ll_content );
                if ( ll_content != null )
                {
                    ll_content.removeAllViews ( );
                }
            }
        }
        
        removeAllViews ( );
        // Skipped nulls shift later items up one index.
        for(WaterFallItemMode item : waterFallItemModes){
            if(item == null){
                LogUtils.e("Player/Ui/WaterFallLayout"," WaterFallItemMode = null");
                continue;
            }
            addContentView ( item );
        }
        // The spacer goes last; the down-key bound in dispatchKeyEvent counts on it.
        addBottomHeight(defaultBottomHeight);
        // Reason 0 marks a rebuild, unlike 1 and 2 for key moves.
        selectChangeListener.onSelectChanged(selectPos, 0);
        if(animController.canAnimate()) {
            animController.startAnimation();
            animController.finishAnimation();
        }
        
     }
    
    public void addBottomHeight (int bottomHeight)
    {
        bottomView = new View ( context );
        // The count here covers items only. The spacer gets full height with one item, or with two
        // items and the selection past the first; otherwise it gets 0. Example: two items and
        // selectPos 1 give it defaultBottomHeight.
        if((getChildCount ( ) == 2 &&  (selectPos > 0))  || getChildCount ( ) == 1)
        {
            bottomView.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, bottomHeight ) );
        }else
        {
            bottomView.setLayoutParams ( new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, 0 ) );
        }
        // INVISIBLE still takes up its height, unlike GONE.
        bottomView.setVisibility ( View.INVISIBLE );
        addView(bottomView);
       
    }



    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LogUtils.e("Player/Ui/WaterFallLayout", "water fall  " + "dispatchKeyEvent " + new Throwable().getStackTrace()[1].getFileName() + ":" + new Throwable().getStackTrace()[1].getClassName()+ ": " + new Throwable().getStackTrace()[1].getMethodName()+ " selectPos=" + selectPos + "  getChildCount=" +  getChildCount ());

        // Only non-UP actions are handled, including repeats of a held key; keyEventListener sees
        // each of them first and must be set, since it has no null check.
        if(event.getAction() != KeyEvent.ACTION_UP) {
            keyEventListener.onKeyEvent(event);
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // scrollToDown runs before the decrement because it reads the old selectPos.
                    if (animController.canAnimate() && selectPos > 0) {
                        animController.startAnimation();
                        scrollToDown();
                        selectPos -= 1;
                        animController.finishAnimation();
                        // 2: moved up
                        selectChangeListener.onSelectChanged(selectPos, 2);
                    }
                    // The key is consumed even when no move happens, so focus does not leave the
                    // list at either end.
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The last item sits at getChildCount() - 2. Example: four items plus the
                    // spacer make 5 children, so the selection stops at 3.
                    if (animController.canAnimate() && selectPos < getChildCount() - 2) {
                        animController.startAnimation();
                        scrollToUp();
                        selectPos += 1;
                        animController.finishAnimation();
                        // 1: moved down
                        selectChangeListener.onSelectChanged(selectPos, 1);
                    }
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Moves the selection down one row and runs before selectPos += 1. With old index p, row p + 2
     * becomes the peek, p + 1 becomes selected, p joins the title band, and p - 2 leaves the band
     * and is dimmed.
     */
    public synchronized void scrollToUp ( )
    {
        
        if(LogUtils.mIsDebug) {
            LogUtils.d("Player/Ui/WaterFallLayout", "scrollToUp water fall  scrollToUp" + " selectPos=" + selectPos);
        }
        WaterFallAnimator animUtils = new WaterFallAnimator();
        animUtils.setController ( animController );
        
        // This may be the spacer, which has no tag, so maxTitleHeight stays 0.
        View view = getChildAt ( selectPos + 2 );
        if ( view != null )
        {
            WaterFallItemMode waterFallItemModeThree = (WaterFallItemMode) view.getTag ( );
            if(LogUtils.mIsDebug) {
                if ( waterFallItemModeThree == null )
                {
                    LogUtils.d("Player/Ui/WaterFallLayout", "waterFallItemModeThree = null" + " selectPos=" + selectPos);
                }
            }
            int maxTitleHeight = 0;
            if(waterFallItemModeThree != null) {
                maxTitleHeight = ((WaterFallItemMode) view.getTag()).contentHeight;
            }
            animUtils.animateTitleHeight(view, defaultBottomHeight, maxTitleHeight);
        }
        
        // Row p + 1 is always an item, because a scroll only happens when p < getChildCount() - 2,
        // so its tag is set; its target height uses the same formula as addContentView's selected
        // row.
        View viewTwo = getChildAt ( selectPos + 1 );
        if ( viewTwo != null )
        {
            LogUtils.d("Player/Ui/WaterFallLayout", "animUtils = " +animUtils );
            WaterFallItemMode waterFallItemModeTwo = (WaterFallItemMode) viewTwo.getTag ( );
            animUtils.animateSelectedItem(viewTwo, waterFallItemModeTwo.contentHeight + selectTitleSize + extraHeight, defaultTitleSize, selectTitleSize, selectTitleColor, waterFallItemModeTwo.contentHeight);
        }
        
        View itemView = getChildAt ( selectPos );
        if ( itemView != null )
        {
            WaterFallItemMode waterFallItemModeOne = (WaterFallItemMode) itemView.getTag ( );
            animUtils.animateUnselectedItem(itemView, waterFallItemModeOne.titleHeight, defaultTitleSize, selectTitleSize, defaultTitleColor);
        }
        
        if (  selectPos >= 1 )
        {
            // For p = 1 this index is -1, and getChildAt returns null outside the range, so
            // nothing is dimmed.
            View tempview = getChildAt ( selectPos - selectOffset );
            if ( tempview != null )
            {
                animUtils.animateDim(tempview, 0, dimAlpha);
            }
        }

    }


    
    /**
     * Moves the selection up one row and runs before selectPos -= 1. It needs p >= 1, because row
     * p - 1 is used without a null check.
     */
    public void scrollToDown ( )
    {
        if(LogUtils.mIsDebug) {
            LogUtils.d("Player/Ui/WaterFallLayout", "scrollToDown water fall  scrollToDown" + " selectPos=" + selectPos);
        }
        
        WaterFallAnimator animUtils = new WaterFallAnimator();
        animUtils.setController ( animController );

        // Row p - 3 returns to the title band; for p = 2 the index is -1 and getChildAt gives
        // null.
        if ( selectPos - 2 >= 0 )
        {
            View viewTemp = getChildAt ( selectPos - 1 - selectOffset );
            if ( viewTemp != null )
            {
                WaterFallItemMode waterFallItemModeTemp = (WaterFallItemMode) viewTemp.getTag ( );
                animUtils.animateTitleHeightDown(viewTemp, waterFallItemModeTemp.titleHeight, dimAlpha);
            }
        }
        
        View itemView = getChildAt ( selectPos );
        if ( itemView != null )
        {
            WaterFallItemMode waterFallItemModeOne = (WaterFallItemMode) itemView.getTag ( );
            // The old selection shrinks to the peek height.
            animUtils.animateUnselectedItemDown(itemView, defaultBottomHeight, defaultTitleSize, selectTitleSize, defaultTitleColor, waterFallItemModeOne.contentHeight);
        }
        
        View tempView = getChildAt ( selectPos - 1 );
        WaterFallItemMode waterFallItemModeTwo = (WaterFallItemMode) tempView.getTag ( );
        // Row p - 1 becomes selected, with the same height formula as in addContentView.
        animUtils.animateSelectedItemDown ( tempView,waterFallItemModeTwo.contentHeight + selectTitleSize + extraHeight,defaultTitleSize, selectTitleSize, selectTitleColor, waterFallItemModeTwo.contentHeight );

        // The old peek row, possibly the spacer, is reset; it exists because p never exceeds
        // getChildCount() - 2.
        View temView = getChildAt ( selectPos + 1 );
        animUtils.animateDimReset(temView, 0);

    }

    
    @Override
    public void setClipChildren ( boolean clipChildren )
    {
        super.setClipChildren(clipChildren);
    }
	

    @Override
    public ViewParent invalidateChildInParent ( final int[] location ,
            final Rect dirty )
    {

        // The dirty rect is shifted into this view's coordinates, widened to the full bounds and
        // shifted back, so any child invalidation repaints the whole layout.
        dirty.offset ( location[0] - getScrollX ( ) , location[1] - getScrollY ( ) );
        dirty.union ( 0 , 0 , getWidth ( ), getHeight ( ) );
        dirty.offset ( getScrollX ( ) - location[0] , getScrollY ( ) - location[1] );
        return super.invalidateChildInParent ( location , dirty );
    }

     /**
      * A false isFocus does nothing, and any existing focus is kept.
      */
     public void setFocus(View view,boolean isFocus){
         if(isFocus){
             view.setFocusable ( true );
             view.setFocusableInTouchMode ( true );
             view.requestFocus ( );
         }
     }

    /**
     * These setters change no existing row; only rows built or animated later use the new values.
     */
    public void setDefalueTitleSize (int size ){
        defaultTitleSize = size;
    }

    public void setSelectTitleSize (int size ){
        selectTitleSize = size;
    }

    public void setDefaultTitleColor (int color ){
        defaultTitleColor = color;
    }

    public void setSelectTitleColor (int color ){
        selectTitleColor = color;
    }

    /**
     * Nothing is relaid out; the new index takes effect on the next refreshData.
     */
    public void setSelectPos (int pos ){
        selectPos = pos;
    }

    public void setSelectChangeListener ( SelectChangeListener selectChangeListener ){
        this.selectChangeListener = selectChangeListener;
    }

    public void setIKeyEventListener ( KeyEventListener keyEventListener){
        this.keyEventListener = keyEventListener;
    }

}
