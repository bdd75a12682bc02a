/* Stand-in for the vendor BLE core's description of a file sent to a device. */
package com.calverex.sdk.ble.core.bean;

public class FileTransferInfo {
    public int fileId;
    public byte[] data;
    public String fileIdentifier;
    public int fileVersion;

    public static class Builder {
        private final FileTransferInfo info = new FileTransferInfo();

        public Builder setFileId(int fileId) {
            info.fileId = fileId;
            return this;
        }

        public Builder setData(byte[] data) {
            info.data = data;
            return this;
        }

        public Builder setFileIdentifier(String fileIdentifier) {
            info.fileIdentifier = fileIdentifier;
            return this;
        }

        public Builder setFileVersion(int fileVersion) {
            info.fileVersion = fileVersion;
            return this;
        }

        public FileTransferInfo build() {
            return info;
        }
    }
}
