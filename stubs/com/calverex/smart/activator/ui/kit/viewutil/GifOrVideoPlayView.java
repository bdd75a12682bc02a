/* Stand-in for the vendor activator UI kit's guide player: a view that plays, pauses and stops its animation. */
package com.calverex.smart.activator.ui.kit.viewutil;

public final class GifOrVideoPlayView {
    private GifOrVideoPlayView() {
    }

    public interface PlayableView {
        void play();

        void pause();

        void stop();

        void onDestroy();
    }
}
