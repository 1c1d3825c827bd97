// Stand-in for com.zhihu.matisse.engine.impl.GlideEngine. The system picker draws its own
// thumbnails here, so the engine is only a setting of the selection.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
