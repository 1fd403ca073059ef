// Stand-in for the Tapsell SDK (no network): how an ad is shown. An app brings the real SDK.
package ir.tapsell.sdk;

public class TapsellShowOptions {
    public boolean immersiveMode;
    public boolean backDisabled;
    public int rotationMode;
    public boolean showDialog;

    public void setImmersiveMode(boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }

    public void setBackDisabled(boolean backDisabled) {
        this.backDisabled = backDisabled;
    }

    public void setRotationMode(int rotationMode) {
        this.rotationMode = rotationMode;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
