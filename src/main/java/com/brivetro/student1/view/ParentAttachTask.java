/*
 * Adds or removes the FloatView in its parent on the parent's message queue, using the attached
 * flag so a repeated show or hide does nothing.
 */
package com.brivetro.student1.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

class ParentAttachTask implements Runnable
{
  final FloatVisibilityTask task;

  ParentAttachTask(FloatVisibilityTask t)
  {
    task = t;
  }

  public void run()
  {
    // 添加到父容器
    if (task.visible && !task.view.attached)
    {
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
      task.view.parentView.addView(task.view.floatView, layoutParams); // 添加悬浮视图
      task.view.attached = true;
    }
    else if (!task.visible && task.view.attached)
    {
        task.view.parentView.removeView(task.view.floatView); // 移除悬浮视图
        task.view.attached = false;
    }
  }
}
