/*
 * Forwards each Aria download task event to the matching handler on a DownloadActivity.
 * setListener must run before any event arrives, because every callback dereferences obj and would
 * throw NullPointerException while it is still null.
 */
package com.ralverel.musicsearch;

public final class DownloadActivity$$DownloadListenerProxy extends com.arialyy.aria.core.scheduler.AptNormalTaskListener<com.arialyy.aria.core.task.DownloadTask> {
        /**
         * Assigned only in setListener; the cast there throws ClassCastException for anything that
         * is not a DownloadActivity.
         */
        private DownloadActivity obj;
        @Override
        public void onPre(com.arialyy.aria.core.task.DownloadTask task) {
            obj.onPre(task);
        }
        @Override
        public void onTaskCancel(com.arialyy.aria.core.task.DownloadTask task) {
            obj.taskCancel(task);
        }
        @Override
        public void onTaskComplete(com.arialyy.aria.core.task.DownloadTask task) {
            obj.taskComplete(task);
        }
        @Override
        public void onTaskFail(com.arialyy.aria.core.task.DownloadTask task, Exception e) {
            // The exception is dropped here, so taskFail sees only the task.
            obj.taskFail(task);
        }
        @Override
        public void onTaskResume(com.arialyy.aria.core.task.DownloadTask task) {
            obj.taskResume(task);
        }
        @Override
        public void onTaskRunning(com.arialyy.aria.core.task.DownloadTask task) {
            obj.taskRunning(task);
        }
        @Override
        public void onTaskStart(com.arialyy.aria.core.task.DownloadTask task) {
            obj.taskStart(task);
        }
        @Override
        public void onTaskStop(com.arialyy.aria.core.task.DownloadTask task) {
            obj.taskStop(task);
        }
        @Override
        public void onWait(com.arialyy.aria.core.task.DownloadTask task) {
            obj.onWait(task);
        }
        @Override
        public void setListener(Object obj) {
            this.obj = (DownloadActivity) obj;
        }
    }
