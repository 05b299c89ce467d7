/*
 * Wraps one nested FileBean carrying a file name, a file type and a URL. The wrapper's file is
 * null until setFile, so readers must check it before reading those values.
 */
package com.belvanex.cloud.models.workcloud;

public class SkiveDownloadBean {

    private FileBean file;

    public FileBean getFile() {
        return file;
    }

    public void setFile(FileBean file) {
        this.file = file;
    }

    /**
     * Static nested type, creatable without an outer instance.
     */
    public static class FileBean {

        private String fileName;
        private String fileType;
        private String url;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
