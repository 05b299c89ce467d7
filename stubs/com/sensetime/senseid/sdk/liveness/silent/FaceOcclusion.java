// Stand-in for the SenseTime SenseID silent liveness SDK (vendor JNI SDK with a licence, not served): occlusion state of a detected face.
package com.sensetime.senseid.sdk.liveness.silent;

public class FaceOcclusion {
    private int browOcclusionStatus;
    private int eyeOcclusionStatus;
    private int noseOcclusionStatus;
    private int mouthOcclusionStatus;

    public boolean isOcclusion() {
        return browOcclusionStatus == 2 || eyeOcclusionStatus == 2 || noseOcclusionStatus == 2 || mouthOcclusionStatus == 2;
    }

    public int getBrowOcclusionStatus() { return browOcclusionStatus; }
    public int getEyeOcclusionStatus() { return eyeOcclusionStatus; }
    public int getNoseOcclusionStatus() { return noseOcclusionStatus; }
    public int getMouthOcclusionStatus() { return mouthOcclusionStatus; }
}
