/*
 * Callback for a log-file upload, reported as a plain int code, plus an enum that pairs each code
 * with a message and a default listener that does nothing.
 */
package com.mivaro.statistics;

public interface CloudytraceLogFileUploadListener {

    void getUploadLogFileResult(final int code);

    /**
     * Codes 0 to 2 report success or a deferred upload, the 100s report problems with the source
     * directory or file, and the 200s report failures while compressing, writing package info or
     * deleting.
     */
    enum UploadLogFileResult {
        SUCCESS(0, "上传成功"),
        ZIP_SUCCESS(1, "压缩成功"),
        UPLOAD_IT_LATER(2, "当前环境不符合上传条件"),
        EMPTY_DIRECTORY(101, "目录为空"),
        FILE_NO_EXIST(102, "文件不存在"),
        LOG_FILE_TOO_LARGE(103, "文件过大"),
        ZIP_FAILED(201, "压缩失败"),
        ZIP_TOO_LARGE(202, "压缩文件过大"),
        PACKAGE_WRITE_FAILED(203, "pageInfo写入失败"),
        DELETE_FAILED(204, "删除失败");

        private int code;
        private String msg;

        UploadLogFileResult(final int code, final String msg) {
            this.code = code;
            this.msg = msg;
        }

        public final int getCode() {
            return this.code;
        }

        public final String getMsg() {
            return this.msg;
        }
    }

    class CloudytraceSimpleLogFileUploadListener implements
            CloudytraceLogFileUploadListener {

        @Override
        public void getUploadLogFileResult(final int code) {
        }
    }
}
