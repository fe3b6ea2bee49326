package com.brivetro.student1.utils;

/**
 * EventBus event asking the account screens (password setting, account retrieval, user info) to
 * show the progress of their pending request.
 */
public class AlertDialogHelper {
}
