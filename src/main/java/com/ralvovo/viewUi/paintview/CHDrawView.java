/*
 * Shows the whiteboard's tool bar as a horizontal layout of tool buttons whose clicks route tool
 * type, size and color to the MultiWhiteboardManager singleton. Four popups (pen, text, shape,
 * eraser) are built once in the constructor, and their listeners forward the user's choices to
 * that manager. The pen and shape popups also record the chosen tool in drawType, which
 * syncPrimaryColor later reads. Button layout and which tool starts selected both depend on the
 * current room user's role. The controller's tool state callbacks enable or disable some buttons,
 * and showTools, hideTools and releaseTools manage visibility and popup cleanup.
 */
package com.ralvovo.viewUi.paintview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.listener.ToolStateListener;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.ColorPalette;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.ralvovo.R;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.role.BroadcastTarget;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 白板上层页面,功能按钮页面
 */
public class CHDrawView extends SkinCompatLinearLayout implements View.OnClickListener {

    private Context context;//上下文
    private ImageView drawSwitch;//隐藏开关按钮
    private LinearLayout toolsLayout;//隐藏的所有功能按钮解布局
    private ImageView defaultButton;//默认工具
    private ImageView penButton;//蜡笔工具
    private ImageView fontButton;//文字工具
    private ImageView formButton;//图形工具
    private ImageView eraserButton;//橡皮工具
    private ImageView deleteButton;//删除工具
    private FrameLayout closeLayout;//关闭窗口事件
    private ImageView selectedButton;//选择工具
    private ImageView clearButton;//清空按钮

    private boolean expanded = true;//功能页是否展开
    private DrawTool drawType;//画笔类型标记
    private PenPopup penTool;//蜡笔颜色大小选择
    private FontPopup textTool;//文字颜色大小选择
    private ShapePopup shapeTool;//图形颜色和图形选择
    private EraserPopup eraserTool;//橡皮擦大小选择


    public CHDrawView(Context context) {
        this(context, null);
    }

    public CHDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: the layout must be inflated before bindClickListeners looks up and wires
     * the buttons, or those fields would still be null.
     */
    public CHDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initTools();
        bindClickListeners();
    }

    /**
     * whiteboard 画笔监听
     *
     * @param whiteBoard
     */
    public void setWhiteBoard(WhiteboardController whiteBoard) {
        // Each callback with a body sets one button's enabled state and swaps its background
        // between a selector drawable and a disabled icon; the pan, clear and redo callbacks leave
        // the bar unchanged.
        whiteBoard.setToolbarListener(new ToolStateListener() {
            @Override
            public void setCanPan(boolean enabled) {
            }

            @Override
            public void setCanErase(boolean enabled) {
                deleteButton.setEnabled(enabled);
                if (enabled) {
                    deleteButton.setBackgroundResource(R.drawable.selector_draw_del);
                } else {
                    deleteButton.setBackgroundResource(R.mipmap.icon_draw_del_disable);
                }
            }

            @Override
            public void setCanClear(boolean enabled) {
            }

            // This callback drives clearButton, not a zoom control, so clear is enabled or
            // disabled by the controller's zoom state.
            @Override
            public void setCanZoom(boolean enabled) {
                clearButton.setEnabled(enabled);
                if (enabled) {
                    clearButton.setBackgroundResource(R.drawable.selector_draw_clear);
                } else {
                    clearButton.setBackgroundResource(R.mipmap.icon_draw_clear_disable);
                }
            }

            // This callback drives selectedButton, so the select tool follows the controller's
            // undo state.
            @Override
            public void setCanUndo(boolean enabled) {
                selectedButton.setEnabled(enabled);
                if (enabled) {
                    selectedButton.setBackgroundResource(R.drawable.selector_draw_select);
                } else {
                    selectedButton.setBackgroundResource(R.mipmap.icon_draw_select_disable);
                }
            }

            @Override
            public void setCanRedo(boolean enabled) {

            }
        });
    }

    /**
     * 初始化ui
     */
    private void initViews() {
        // Attaching to this view (attachToRoot true) makes findViewById below resolve against the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_draw_view, this, true);
        drawSwitch = (ImageView) findViewById(R.id.cb_draw_switch);
        toolsLayout = (LinearLayout) findViewById(R.id.ll_draw_tools);
        defaultButton = (ImageView) findViewById(R.id.cb_draw_default);
        penButton = (ImageView) findViewById(R.id.cb_draw_pen);
        fontButton = (ImageView) findViewById(R.id.cb_draw_font);
        formButton = (ImageView) findViewById(R.id.cb_draw_form);
        eraserButton = (ImageView) findViewById(R.id.cb_draw_eraser);
        deleteButton = (ImageView) findViewById(R.id.cb_draw_del);
        closeLayout = (FrameLayout) findViewById(R.id.fl_close);
        selectedButton = (ImageView) findViewById(R.id.iv_draw_selected);
        clearButton = (ImageView) findViewById(R.id.iv_draw_clear);
        setOrientation(HORIZONTAL);
        // The eraser button is always hidden here, so its click branch can only run if something
        // else makes it visible.
        eraserButton.setVisibility(View.GONE);

        // If no room user is known yet, the teacher layout is kept, meaning the clear button stays
        // visible with the default margin.
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf != null) {
            if (mySelf.role != RoomUser.ROLE_TYPE_TEACHER) {
                // For any role other than teacher, the clear button is removed and the delete
                // button gets a bottom margin from dp_12, so it ends the column with spacing.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) deleteButton.getLayoutParams();
                layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.dp_12);
                deleteButton.setLayoutParams(layoutParams);
                clearButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化绘图功能框
     */
    private void initTools() {
        // Size and color changes from the popups go straight to the manager, and only tool-type
        // changes from pen and shape also update drawType.
        penTool = new PenPopup(context, true, true);
        penTool.setListener(new PenPopup.PenListener() {

            @Override
            public void onSizeChanged(int size) {
                MultiWhiteboardManager.getInstance().setToolsSize(size);
            }

            @Override
            public void onColorChanged(int color) {
                MultiWhiteboardManager.getInstance().setToolsColor(color);
            }

            @Override
            public void onPenChanged(DrawTool type) {
                drawType = type;
                MultiWhiteboardManager.getInstance().setToolsType(type);
            }

        });

        textTool = new FontPopup(context, true);
        textTool.setListener(new FontPopup.FontListener() {
            @Override
            public void onSizeChanged(int size) {
                MultiWhiteboardManager.getInstance().setToolsSize(size);
            }

            @Override
            public void onColorChanged(int color) {
                MultiWhiteboardManager.getInstance().setToolsColor(color);
            }
        });

        shapeTool = new ShapePopup(context);
        shapeTool.setListener(new ShapePopup.ShapeListener() {
            @Override
            public void onSizeChanged(int size) {
                MultiWhiteboardManager.getInstance().setToolsSize(size);
            }

            @Override
            public void onColorChanged(int color) {
                MultiWhiteboardManager.getInstance().setToolsColor(color);
            }

            @Override
            public void onShapeChanged(DrawTool type) {
                drawType = type;
                MultiWhiteboardManager.getInstance().setToolsType(type);
            }
        });

        eraserTool = new EraserPopup(context, true);
        eraserTool.setListener(new EraserPopup.RadiusListener() {
            @Override
            public void onRadiusChanged(int size) {
                // The eraser radius goes through the same size setter as stroke sizes, so the
                // manager receives it as the tool size.
                MultiWhiteboardManager.getInstance().setToolsSize(size);
            }
        });
    }

    /**
     * 点击事件绑定
     */
    private void bindClickListeners() {
        drawSwitch.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        penButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        formButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        selectedButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * 默认选中面板配置
     */
    private void selectDefaultTool() {
        // Selection is exclusive: exactly one of the seven buttons is marked selected, and this
        // method is reused both for clicks and for the teacher's initial state.
        defaultButton.setSelected(true);
        penButton.setSelected(false);
        fontButton.setSelected(false);
        formButton.setSelected(false);
        eraserButton.setSelected(false);
        selectedButton.setSelected(false);
        clearButton.setSelected(false);
        drawType = DrawTool.defaule;
        MultiWhiteboardManager.getInstance().setToolsType(DrawTool.defaule);
    }


    /**
     * 选中画笔面板配置
     */
    private void selectPenTool() {
        defaultButton.setSelected(false);
        penButton.setSelected(true);
        fontButton.setSelected(false);
        formButton.setSelected(false);
        eraserButton.setSelected(false);
        selectedButton.setSelected(false);
        clearButton.setSelected(false);
        // drawType is not updated here, so it keeps its previous value until a pen or shape popup
        // reports a choice.
        MultiWhiteboardManager.getInstance().setToolsType(DrawTool.markerPen);
    }


    /**
     * 清理弹出框功能框
     */
    public void releaseTools() {
        // Each popup is null-checked; the color selectors are released before dismissing. The
        // eraser popup has no color selector call.
        if (penTool != null) {
            penTool.colorSelector.release();
            penTool.dismiss();
        }
        if (textTool != null) {
            textTool.colorSelector.release();
            textTool.dismiss();
        }
        if (shapeTool != null) {
            shapeTool.colorSelector.release();
            shapeTool.dismiss();
        }
        if (eraserTool != null) {
            eraserTool.dismiss();
        }
    }


    /**
     * 隐藏功能面板 且恢复初始功能按钮
     */
    public void hideTools() {
        // The view is hidden before the popups are dismissed, and the tool is then reset to
        // default so drawing stops even though the bar is gone.
        setVisibility(GONE);
        releaseTools();
        MultiWhiteboardManager.getInstance().setToolsType(DrawTool.defaule);
    }

    /**
     * 关闭绘图工具栏
     */
    public void closeDrawView() {
        hideTools();
        MultiWhiteboardManager.getInstance().setToolsType(DrawTool.defaule);
    }

    @Override
    public void onClick(View v) {
        // Tool buttons set the selection state and open their popup anchored to that button. The
        // default tool broadcasts a mark-tool message with selectMouse true, and the other tools
        // broadcast it with false.
        int id = v.getId();

        if (id == R.id.cb_draw_default) {//默认工具
            selectDefaultTool();
            sendMarkTool(true);
        } else if (id == R.id.iv_draw_selected) {//选择工具
            defaultButton.setSelected(false);
            penButton.setSelected(false);
            fontButton.setSelected(false);
            formButton.setSelected(false);
            eraserButton.setSelected(false);
            selectedButton.setSelected(true);
            clearButton.setSelected(false);
            drawType = DrawTool.select;
            MultiWhiteboardManager.getInstance().setToolsType(DrawTool.select);
        } else if (id == R.id.cb_draw_pen) {//蜡笔工具
            // With no pen popup, this returns before any selection change or broadcast, whereas
            // the text, shape and eraser branches still broadcast when their popup is null.
            if (penTool == null) {
                return;
            }
            defaultButton.setSelected(false);
            penButton.setSelected(true);
            fontButton.setSelected(false);
            formButton.setSelected(false);
            eraserButton.setSelected(false);
            selectedButton.setSelected(false);
            clearButton.setSelected(false);
            // The pen branch does not set a tool type itself; the type is applied when the popup's
            // onPenChanged fires.
            penTool.show(penButton);
            sendMarkTool(false);
        } else if (id == R.id.cb_draw_font) {//文字工具
            if (textTool != null) {
                defaultButton.setSelected(false);
                penButton.setSelected(false);
                fontButton.setSelected(true);
                formButton.setSelected(false);
                eraserButton.setSelected(false);
                selectedButton.setSelected(false);
                clearButton.setSelected(false);
                drawType = DrawTool.text;
                MultiWhiteboardManager.getInstance().setToolsType(DrawTool.text);
                textTool.show(fontButton);
            }
            sendMarkTool(false);
        } else if (id == R.id.cb_draw_form) {//图形工具
            if (shapeTool != null) {
                defaultButton.setSelected(false);
                penButton.setSelected(false);
                fontButton.setSelected(false);
                formButton.setSelected(true);
                eraserButton.setSelected(false);
                selectedButton.setSelected(false);
                clearButton.setSelected(false);
                // As with the pen, the shape type reaches the manager only through onShapeChanged.
                shapeTool.show(formButton);
            }
            sendMarkTool(false);
        } else if (id == R.id.cb_draw_eraser) {//橡皮工具
            if (eraserTool != null) {
                defaultButton.setSelected(false);
                penButton.setSelected(false);
                fontButton.setSelected(false);
                formButton.setSelected(false);
                eraserButton.setSelected(true);
                selectedButton.setSelected(false);
                clearButton.setSelected(false);
                drawType = DrawTool.eraser;
                MultiWhiteboardManager.getInstance().setToolsType(DrawTool.eraser);
                eraserTool.show(eraserButton);
            }
            sendMarkTool(false);
        } else if (id == R.id.cb_draw_del) {//删除工具
            // Delete and clear both call clearAll, so the two buttons have the same effect.
            MultiWhiteboardManager.getInstance().clearAll();
        } else if (id == R.id.iv_draw_clear) {
            MultiWhiteboardManager.getInstance().clearAll();
        } else if (id == R.id.fl_close) {//关闭按钮
            // expanded starts true, so the first tap collapses the bar. Both the tools and the
            // close handle slide by the tools' current width. For example, with a width of 400 px
            // they move from 0 to -400 over 300 ms, and the next tap brings them back from -400 to
            // 0.
            if (!expanded) {
                expanded = true;
                //移动主面板
                ObjectAnimator animModItems = ObjectAnimator.ofFloat(toolsLayout, "translationX", -toolsLayout.getWidth(), 0);
                animModItems.setDuration(300);
                animModItems.start();
                //移动合上面板
                ObjectAnimator animModIndic = ObjectAnimator.ofFloat(closeLayout, "translationX", -toolsLayout.getWidth(), 0);
                animModIndic.setDuration(300);
                animModIndic.start();
            } else {
                expanded = false;
                //移动主面板
                ObjectAnimator animModItems = ObjectAnimator.ofFloat(toolsLayout, "translationX", 0, -toolsLayout.getWidth());
                animModItems.setDuration(300);
                animModItems.start();
                //移动合上面板
                ObjectAnimator animModIndic = ObjectAnimator.ofFloat(closeLayout, "translationX", 0, -toolsLayout.getWidth());
                animModIndic.setDuration(300);
                animModIndic.start();
            }
            // The switch icon's selected state is toggled independently of expanded, so the two
            // stay in step only if neither is changed elsewhere.
            drawSwitch.setSelected(!drawSwitch.isSelected());
        }
    }


    /**
     * 发送marktool信令
     */
    public void sendMarkTool(boolean selectMouse) {
        //如果发送信令的时候不是老师，return掉
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        // Only a user whose role value is 0 broadcasts, so a missing user or any other role sends
        // nothing.
        if (user == null || user.role != 0) {
            return;
        }
        // The payload carries a fixed sourceInstanceId of "default" and the selectMouse flag, and
        // pubMsg sends it under the name and id "whiteboardMarkTool" to every peer. A
        // JSONException is only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sourceInstanceId", "default");
            jsonObject.put("selectMouse", selectMouse);
            CHRoomInterface.getInstance().pubMsg("whiteboardMarkTool", "whiteboardMarkTool", BroadcastTarget.__all.name(),
                    jsonObject.toString(), true, null, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 同步画笔颜色
     */
    public void syncPrimaryColor() {
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        ConcurrentHashMap<String, Object> myProperties = mySelf.properties;
        // Nothing happens unless the user's properties already hold a primaryColor string.
        if (myProperties.containsKey("primaryColor")) {
            // With no pen color selected (index below 0), the room's primaryColor is applied to
            // the tools locally and nothing is sent back.
            if (this.penTool.colorSelector.selectedIndex < 0) {
                MultiWhiteboardManager.getInstance().setToolsColor(Color.parseColor((String) myProperties.get("primaryColor")));
            } else {
                final DrawTool currentTool = this.drawType;
                // For the four stroke tools that use a color, if the pen popup's palette color
                // differs from the stored primaryColor, the palette color wins: it is applied
                // locally and then broadcast as the user's new primaryColor. Other tools leave
                // both unchanged.
                if (currentTool == DrawTool.markerPen || currentTool == DrawTool.nitePen || currentTool == DrawTool.line || currentTool == DrawTool.arrowLine) {//需要用到颜色的画笔
                    if (!ColorPalette.colors[this.penTool.colorSelector.colorIndex].equals(myProperties.get("primaryColor"))) {
                        MultiWhiteboardManager.getInstance().setToolsColor(Color.parseColor(ColorPalette.colors[this.penTool.colorSelector.colorIndex]));
                        CHRoomInterface.getInstance().changeUserProperty(CHRoomInterface.getInstance().getMySelf().peerId,
                                BroadcastTarget.__all.name(), "primaryColor", ColorPalette.colors[this.penTool.colorSelector.colorIndex]);
                    }
                }
            }
        }
    }

    /**
     * 显示画笔功能按钮，且选中对应画笔功能
     */
    public void showTools() {
        // The view is made visible before the role check, so it shows even when no user is known
        // and no tool is preselected.
        setVisibility(VISIBLE);
        updateToolByRole();
    }

    /**
     * 初始化画板是更新角色对应的工具
     */
    private void updateToolByRole() {
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf == null) {
            return;
        }
        int role = mySelf.role;
        // A teacher starts on the default tool and a student on the pen. Any other role keeps
        // whatever selection the buttons already had.
        if (role == RoomUser.ROLE_TYPE_TEACHER) {
            selectDefaultTool();
        } else if (role == RoomUser.ROLE_TYPE_STUDENT) {
            selectPenTool();
        }
    }
}
