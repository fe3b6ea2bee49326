/*
 * Carries a requested visibility onto the UI thread and, if the FloatView has a parentView, posts
 * a ParentAttachTask to that parent's queue to add or remove the view.
 */
package com.brivetro.student1.view;

class FloatVisibilityTask implements Runnable
{
    final FloatView view;
    final boolean visible;

    FloatVisibilityTask( FloatView view, boolean visible)
    {
        this.view = view;
        this.visible = visible;
    }

    public void run()
    {
        if (view.parentView != null)
        {
            view.parentView.post(new ParentAttachTask(this));
        }
    }
}
