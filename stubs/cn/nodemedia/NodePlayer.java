// Stand-in for the live-video player engine (cn.nodemedia, not served): holds the context only;
// it opens no stream and decodes nothing.
package cn.nodemedia;

import android.content.Context;

public class NodePlayer {

    public NodePlayer(Context context) {
    }
}
