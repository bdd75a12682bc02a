/* Stand-in for the vendor AI-stream SDK's audio packet: the file it is written to, its PCM format and stream flag. */
package com.calverex.smart.android.aistream.data

class StreamAudio(
    var filePath: String? = null,
    var sampleRate: Int? = null,
    var channels: Int? = null,
    var bitDepth: Int? = null,
    /** 1 carries the format, 3 ends the stream. */
    var streamFlag: Int = 0
)
