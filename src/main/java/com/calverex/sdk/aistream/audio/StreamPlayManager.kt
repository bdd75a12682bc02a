/*
 * Plays PCM audio through a shared player, either fed directly by the caller or read from a file
 * that may still be growing while streamed data arrives. startPlayAudio configures the player,
 * then handleAudioPlayback makes the requested path the current one and interrupts any other.
 * startFilePlayback then opens the file and registers a per-path context before the first read
 * pass. Read passes run on a single-thread executor and push chunks to the player. A pass ends on
 * completion, interruption or error, or pauses until handleReceivedAudio reports more data or the
 * END flag. The current path, the per-path contexts and the remembered audio parameters are shared
 * state across all of these calls.
 */
package com.calverex.sdk.aistream.audio

import com.calverex.smart.android.aistream.data.StreamAudio
import com.calverex.smart.android.common.utils.L
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.ClosedChannelException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.collections.sliceArray
import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn
import kotlin.ranges.until

/**
 * Implementation of AI Stream audio playback manager.
 * Handles both file-based and direct audio data playback using AudioTrackPlayer.
 */
object StreamPlayManager : IStreamPlayManager {

    private const val TAG = "ai_stream_StreamPlayManager"

    /**
     * Every method here drives this one instance, so stopping or reinitializing it affects
     * whatever file is currently being played.
     */
    private val audioPlayer: IAudioPlayer = AudioTrackPlayer.getInstance()
    /**
     * Every read and write of this field happens inside synchronized(playbackLock);
     * handleReceivedAudio uses it to decide whether new data should resume a pass.
     */
    private var currentPlayingFilePath: String? = null // Track which file is currently being played
    private val playbackLock = Any() // Lock for synchronizing playback control

    // Data holder for file playback context
    private data class FilePlaybackContext(
        val randomAccessFile: RandomAccessFile,
        val audioInfo: StreamAudio,
        val callback: AudioPlayCallback,
        @Volatile var lastPosition: Long = 0L,
        @Volatile var isCompleted: Boolean = false, // Is the file itself complete (isFileCompleted)
        @Volatile var isInterrupted: Boolean = false,
        @Volatile var isProcessing: Boolean = false
    )

    /**
     * One context per file path. A context stays here while paused waiting for data, and is
     * removed by cleanupFilePlayback, by a fresh start of the same path, or by destroy.
     */
    private val fileReaderMap = ConcurrentHashMap<String, FilePlaybackContext>()
    /**
     * Created lazily by getOrCreateExecutor and set to null by destroy; being single-threaded,
     * read passes for all files run one after another.
     */
    private var fileReadExecutor: ExecutorService? = null

    // These memorize the latest known valid audio parameters
    private var mSampleRate: Int? = null
    /**
     * Only 1 or null is ever stored here, since both getAudioTriple and dealAudioParams map any
     * given channel count other than 1 to the previous value or 1.
     */
    private var mChannels: Int? = null
    private var mBitWidth: Int? = null

    /**
     * Paths of files that receive streamed data, and those whose END flag has arrived.
     */
    private val filePathSet = CopyOnWriteArraySet<String>()
    /**
     * Used as a set: the value is always true and only containsKey is checked. An entry made
     * before playback starts lets startFilePlayback treat the file as complete from the outset.
     */
    private val completedStreamedFiles = ConcurrentHashMap<String, Boolean>()

    /**
     * Trigger playback continuation for a specific file path.
     * This is typically called when the source indicates that more data is available.
     *
     * @param filePath The path of the file to continue playing.
     */
    private fun continueFilePlayback(filePath: String) {
        // A missing context means the path was cleaned up or never started, so late data for it is
        // ignored.
        val context = fileReaderMap[filePath]
        if (context == null) {
            L.w(TAG, "No context for $filePath in continueFilePlayback, likely stopped or finished.")
            return
        }
        if (context.isInterrupted) {
            // Cleanup will occur in its task
            return
        }
        // readAndPlayFileChunk drops the request if a pass is already running; that pass re-reads
        // the file size on each loop, so the new bytes are still picked up.
        readAndPlayFileChunk(filePath)
    }


    /**
     * The callback depends on the flags: interrupted without error gives onPlayFinish; interrupted
     * with isError and reason exactly "Playback interrupted." gives no callback, which is what a
     * running pass produces when it notices the flag; any other error gives onPlayError 39001;
     * normal completion only calls signalDataComplete on the player.
     */
    private fun cleanupFilePlayback(filePath: String, contextToCleanup: FilePlaybackContext?, isError: Boolean, reason: String) {
        // With no context passed, the entry is taken out by key alone; a null result still runs
        // the lock section below, which clears a matching current path and, on error, stops the
        // player.
        val context = contextToCleanup ?: fileReaderMap.remove(filePath)
        if (context != null) {
            if (contextToCleanup != null) { // If a specific context was passed, ensure it's removed
                // Removing by key and value leaves in place a newer context that a restart has
                // already stored under the same path, so a stale pass finishing late cannot drop
                // it.
                fileReaderMap.remove(filePath, context) // Remove by key and value
            }
            try {
                context.randomAccessFile.close()
            } catch (e: Exception) {
                L.e(TAG, "Error closing file reader for $filePath", e)
            }
            if (context.isInterrupted && (!isError || reason == "Playback interrupted.")) {
                if (context.isInterrupted && !isError) {
                    context.callback.onPlayFinish()
                }
            } else if (isError) {
                context.callback.onPlayError(39001, reason)
            } else {
                audioPlayer.signalDataComplete()
            }
        }

        // The current path is cleared only if it still names this file and the context was not
        // interrupted, and the shared player is stopped only on error.
        synchronized(playbackLock) {
            // An interrupted context is skipped because whoever set the flag has already replaced
            // or cleared the current path.
            if (currentPlayingFilePath == filePath && context?.isInterrupted != true) {
                currentPlayingFilePath = null
                if (isError) {
                    audioPlayer.stopPlay() // Stop the shared player if the error was in the current file
                }
            }
        }
    }

    /**
     * For streamFlag 1, each field the message carries is stored; for other messages, the stored
     * values fill the message's missing fields, but only once all three are known. Example: a
     * flag-1 message with sampleRate 24000 and channels 2 stores mSampleRate 24000 and mChannels
     * 1, since only 1 is accepted as a given channel count.
     */
    private fun dealAudioParams(audioData: StreamAudio) {
        if (audioData.streamFlag == 1) {
            val tempSampleRate = audioData.sampleRate ?: mSampleRate ?: 16000
            val tempChannels = if (audioData.channels != null && audioData.channels == 1) 1 else mChannels?: 1
            val tempBitWidth = audioData.bitDepth ?: mBitWidth ?: 16

            if (audioData.sampleRate != null) mSampleRate = tempSampleRate
            if (audioData.channels != null) mChannels = tempChannels
            if (audioData.bitDepth != null) mBitWidth = tempBitWidth
        } else {
            if (mSampleRate != null && mChannels != null && mBitWidth != null) {
                if (audioData.sampleRate == null) audioData.sampleRate = mSampleRate
                if (audioData.channels == null) audioData.channels = mChannels
                if (audioData.bitDepth == null) audioData.bitDepth = mBitWidth
            }
        }
    }

    /**
     * Fallback order is message, then remembered value, then default, and each field the message
     * carried is remembered. Example: a message with only bitDepth 24, after an earlier 22050 Hz
     * message, yields (22050, 1, 24) and stores 24.
     */
    private fun getAudioTriple(audio: StreamAudio): Triple<Int, Int, Int> {
        val sampleRate = audio.sampleRate ?: mSampleRate ?: 16000
        val channels = if (audio.channels != null && audio.channels == 1) 1 else mChannels?: 1
        val bitWidth = audio.bitDepth ?: mBitWidth ?: 16
        if(audio.sampleRate != null) {
            mSampleRate = sampleRate
        }
        if(audio.channels != null) {
            mChannels = channels
        }
        if(audio.bitDepth != null) {
            mBitWidth = bitWidth
        }
        return Triple(sampleRate, channels, bitWidth)
    }
    
    /**
     * Get or create the file read executor
     */
    private fun getOrCreateExecutor(): ExecutorService {
        // Rebuilt whenever missing or shut down, so a call after destroy gets a fresh thread.
        if (fileReadExecutor == null || fileReadExecutor!!.isShutdown || fileReadExecutor!!.isTerminated) {
            fileReadExecutor = Executors.newSingleThreadExecutor { r ->
                Thread(r, "AudioStream-FileReader").apply {
                    priority = Thread.NORM_PRIORITY
                }
            }
        }
        return fileReadExecutor!!
    }
    
    /**
     * Handle audio playback for a file
     */
    private fun handleAudioPlayback(audio: StreamAudio, callback: AudioPlayCallback) {
        // A null or empty path ends in onPlayError 31021; startPlayer followed by playAudioData is
        // the route that needs no file.
        val filePath = audio.filePath
        if (!filePath.isNullOrEmpty()) {
            synchronized(playbackLock) {
                // The file position is kept in this case, although startPlayAudio has already
                // stopped and restarted the player.
                if (currentPlayingFilePath == filePath) {
                    // Already playing this file, ignore duplicate request
                    callback.onPlayStart()
                    return
                }

                // The previous file is interrupted without stopping the player, since
                // startPlayAudio has just reinitialized it for the new file.
                interruptFilePlaybackInternal(currentPlayingFilePath, false)
                currentPlayingFilePath = filePath
            }
            // Any context still under this path from an earlier run is taken out and flagged, so a
            // pass still running for it exits at its next loop check without touching the new
            // context.
            val context = fileReaderMap.remove(filePath)
            if (context != null) {
                // Drop the existing context to ensure a fresh start
                context.isInterrupted = true
                try {
                    context.randomAccessFile.close()
                } catch (e: Exception) {
                    L.w(TAG, "Error closing RAF for old context of $filePath: ${e.message}")
                }
            }

            startFilePlayback(filePath, audio, callback)
        } else {
            L.w(TAG, "startPlayAudio: No filePath provided in audio data.")
            callback.onPlayError(31021, "No file path provided for playback.")
            return
        }
    }
    
    /**
     * Mark file playback as interrupted, optionally stopping the player
     */
    private fun interruptFilePlaybackInternal(filePath: String?, stopPlayer: Boolean = false) {
        // Interrupting an idle context cleans it up here with isError false, which gives
        // onPlayFinish; a busy context is left to its pass, whose cleanup at the top of the loop
        // reports nothing.
        if (filePath.isNullOrEmpty()) return
        
        val context = fileReaderMap[filePath]
        if (context != null) {
            context.isInterrupted = true
            L.i(TAG, "Marked $filePath as interrupted. Player stopped: $stopPlayer.")
            if (!context.isProcessing) {
                // No pass is running to notice the flag, so the idle context is released here
                cleanupFilePlayback(filePath, context, false, "Playback interrupted.")
            }
        } else {
            L.w(TAG, "interruptFilePlaybackInternal: No context found for $filePath to interrupt.")
        }

        if (stopPlayer) {
            audioPlayer.stopPlay()
        }
    }
    
    /**
     * Checks run on the caller's thread before any work is queued: missing or busy contexts are
     * skipped, and an interrupted one is cleaned up with the reason that suppresses callbacks. The
     * pass then loops on the executor, reading one chunk at a time from lastPosition into the
     * player, until the file ends, the stream runs dry, or an error or interrupt stops it.
     */
    private fun readAndPlayFileChunk(filePath: String) {
        val context = fileReaderMap[filePath]
        if (context == null) {
            // Already removed or race condition
            return
        }
        if (context.isProcessing) {
            // Skip duplicate request
            return
        }
        if (context.isInterrupted) {
            cleanupFilePlayback(filePath, context, true, "Playback interrupted.")
            return
        }
        val randomAccessFile = context.randomAccessFile
        val audioInfo = context.audioInfo
        // These come from the StreamAudio stored at start and fall back to fixed defaults, not to
        // mSampleRate or mBitWidth.
        val sampleRate = audioInfo.sampleRate ?: 16000
        val bitWidth = audioInfo.bitDepth ?: 16
        // Example: 16000 Hz at 16 bits gives 16000 * 2 = 32000 bytes per second. Integer division
        // means a bit depth below 8 gives 0, which is rejected below.
        val byteRate = sampleRate * (bitWidth / 8) // mono assumed
        if (byteRate <= 0) {
             L.e(TAG, "Byte rate is zero or invalid, cannot play file: $filePath")
             cleanupFilePlayback(filePath, context, true, "Invalid audio parameters (byte rate is zero).")
             return
        }
        // About 100 ms of audio: 32000 bytes per second gives 3200 bytes, while 8000 Hz at 8 bits
        // gives 800, which is raised to the 1024 floor.
        val readChunkSize = (byteRate * 0.1).toInt().coerceIn(1024, 65536) 
        var currentFileLength: Long = 0
        try {
            currentFileLength = randomAccessFile.channel.size()
            // An empty file returns without cleanup and without setting isProcessing, so the
            // context stays and a later continueFilePlayback tries again.
            if (currentFileLength <= 0) {
                L.e(TAG, "File size is zero or negative for $filePath, cannot play.")
                return
            }
        } catch (e: ClosedChannelException) {
            L.w(TAG, "File channel closed for $filePath, likely interrupted or cleaned up. Context interrupted: ${context.isInterrupted}")
            if (!context.isInterrupted) {
                 cleanupFilePlayback(filePath, context, true, "File access error (channel closed).")
            } else {
                 cleanupFilePlayback(filePath, context, true, "Playback interrupted (channel closed).")
            }
            return
        } catch (e: Exception) {
            L.e(TAG, "Error getting file size for $filePath", e)
            cleanupFilePlayback(filePath, context, true, "Error getting file size: ${e.message}")
            return
        }

        // Set before queuing, so triggers that arrive while the task waits are dropped instead of
        // queuing duplicate passes for the same file.
        context.isProcessing = true

        getOrCreateExecutor().execute {
            try {
                L.i(TAG, "Starting playback for $filePath. File length: $currentFileLength bytes")
                while (true) {
                    if (context.isInterrupted) {
                        cleanupFilePlayback(filePath, context, true, "Playback interrupted.")
                        return@execute
                    }
                    // A completed file no longer grows, so its size from the last fetch is reused.
                    if (!context.isCompleted) {
                        try {
                            L.i(TAG, "Re-fetching file size for $filePath")
                            currentFileLength = randomAccessFile.channel.size()
                            L.i(TAG, "Re-fetched file size for $filePath: $currentFileLength bytes")
                        } catch (e: Exception) {
                            L.w(TAG, "File channel closed or error during size re-fetch for $filePath. Context interrupted: ${context.isInterrupted}")
                            if (!context.isInterrupted) { 
                                 cleanupFilePlayback(filePath, context, true, "File access error (re-fetch size).")
                            } else {
                                 cleanupFilePlayback(filePath, context, true, "Playback interrupted (re-fetch size).")
                            }
                            return@execute
                        }
                    }
                    if (context.lastPosition >= currentFileLength) {
                        if (context.isCompleted) {
                            L.i(TAG, "Finished playing completed file: $filePath at pos ${context.lastPosition}")
                            cleanupFilePlayback(filePath, context, false, "Playback finished normally.")
                            return@execute
                        } else {
                            // Wait for more data of the streaming file
                            context.isProcessing = false 
                            // Re-checking after clearing isProcessing covers an END flag that
                            // arrived after the check above: its continueFilePlayback was dropped
                            // because the pass was still marked busy.
                            if (context.isCompleted) readAndPlayFileChunk(filePath)
                            return@execute 
                        }
                    }
                    if (!context.isCompleted) {
                        // Example: with a 3200 byte chunk, a 5000 byte file read up to 3200 leaves
                        // 1800 bytes, so the pass waits; once the file is complete, that short
                        // tail is read as one final chunk.
                        val availableData = currentFileLength - context.lastPosition
                        if (availableData < readChunkSize) { 
                            // Too little data yet, wait for more to accumulate
                            context.isProcessing = false
                            // The end flag may have arrived after the check above; start a new pass for the tail
                            if (context.isCompleted) readAndPlayFileChunk(filePath)
                            return@execute 
                        }
                    }
                    randomAccessFile.seek(context.lastPosition)
                    // Reads at most one chunk; the check above lets a shorter remainder through
                    // only once the file is complete.
                    val bytesToRead = (currentFileLength - context.lastPosition).coerceAtMost(readChunkSize.toLong()).toInt()
                    if (bytesToRead <= 0) { 
                        if (context.isCompleted) {
                             cleanupFilePlayback(filePath, context, false, "Playback finished (no more data to read).")
                             return@execute
                        }
                        context.isProcessing = false
                        return@execute
                    }
                    val buffer = ByteArray(bytesToRead)
                    val actualBytesRead = randomAccessFile.read(buffer, 0, bytesToRead)
                    if (actualBytesRead <= 0) { 
                        if (context.isCompleted) {
                            L.i(TAG, "Finished playing (EOF) completed file: $filePath")
                            cleanupFilePlayback(filePath, context, false, "Playback finished (EOF).")
                            return@execute
                        }
                        // EOF of a streaming file, wait for more data or the completion flag
                        context.isProcessing = false
                        return@execute
                    }
                    // Only the bytes actually read are sent, since read may return fewer than
                    // requested.
                    val writeResult = audioPlayer.playAudioData(buffer.sliceArray(0 until actualBytesRead))
                    // A negative result from the player counts as failure and ends the pass with
                    // onPlayError.
                    if (writeResult < 0) { 
                        L.e(TAG, "Error playing file chunk for $filePath. Error code: $writeResult")
                        cleanupFilePlayback(filePath, context, true, "Error playing audio chunk.")
                        return@execute
                    }
                    context.lastPosition += actualBytesRead
                    if (!context.isCompleted && context.lastPosition >= currentFileLength) {
                        // Streaming file caught up with the written data, wait for the next trigger
                        context.isProcessing = false
                        if (context.isCompleted) readAndPlayFileChunk(filePath)
                        break 
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, "Error reading/playing file $filePath", e)
                // When interrupted, an exception here triggers no cleanup or callback;
                // handleAudioPlayback closes the old file while marking it interrupted.
                if (!context.isInterrupted) { 
                     cleanupFilePlayback(filePath, context, true, "Error during file playback: ${e.message}")
                }
            } finally {
                // Clears the flag on whatever context is now stored under the path, so a file left
                // waiting can be resumed by the next continueFilePlayback.
                if (fileReaderMap.containsKey(filePath)) { 
                    fileReaderMap[filePath]?.isProcessing = false
                }
            }
        }
    }
    
    /**
     * Start playing from a file
     */
    private fun startFilePlayback(filePath: String, audioInfo: StreamAudio, callback: AudioPlayCallback) {
        try {
            val file = File(filePath)
            // A missing file reports 39009 and releases the current path, so a retry is handled as
            // a new start rather than as a duplicate request.
            if (!file.exists() || !file.isFile) {
                callback.onPlayError(39009, "File not found or not a file: $filePath")
                synchronized(playbackLock) {
                    if (currentPlayingFilePath == filePath) currentPlayingFilePath = null
                }
                return
            }

            val randomAccessFile = RandomAccessFile(file, "r")

            // Files never seen by handleReceivedAudio are treated as already complete and played
            // to their end; streamed files count as complete only once their END flag is recorded.
            val isCompletedFlag = if (filePathSet.contains(filePath)) {
                completedStreamedFiles.containsKey(filePath)
            } else {
                true
            }


            val oldContext = fileReaderMap.remove(filePath)
            if (oldContext != null) {
                try {
                    oldContext.randomAccessFile.close()
                } catch (e: Exception) {
                    L.w(TAG,"Error closing old RAF for $filePath", e)
                }
            }

            val playbackContext = FilePlaybackContext(
                randomAccessFile = randomAccessFile,
                audioInfo = audioInfo,
                callback = callback,
                lastPosition = 0L,
                isCompleted = isCompletedFlag,
                isInterrupted = false,
                isProcessing = false
            )
            fileReaderMap[filePath] = playbackContext

            // onPlayStart is sent before the first pass is queued, so any finish or error from
            // that pass comes after it.
            callback.onPlayStart()

            readAndPlayFileChunk(filePath)

        } catch (e: Exception) {
            L.e(TAG, "Error starting file playback for $filePath", e)
            callback.onPlayError(39009, "Error starting file playback: ${e.message}")
            // The context may not have been stored yet; with null, cleanupFilePlayback removes by
            // key and, if this is the current path, stops the player.
            cleanupFilePlayback(filePath, fileReaderMap[filePath], true, "Error starting playback.")
            synchronized(playbackLock) {
                if (currentPlayingFilePath == filePath) {
                    currentPlayingFilePath = null
                }
            }
        }
    }

    /**
     * Each call stops and reinitializes the shared player with the resolved parameters before any
     * file handling, even when the same file is already playing. A non-zero startPlayer result is
     * reported as the error code, and no file is opened.
     */
    override fun startPlayAudio(audio: StreamAudio, callback: AudioPlayCallback) {
        val filePath = audio.filePath
        L.i(TAG, "startPlayAudio: ${filePath ?: "raw data"}")
        val (sampleRate, channels, bitWidth) = getAudioTriple(audio)
        audioPlayer.apply {
            stopPlay()
            setPlayCallback(callback)
            initPlayer(sampleRate, channels, bitWidth)
            val startResult = startPlayer()
            if (startResult != 0) {
                callback.onPlayError(startResult, "Failed to start player")
                return
            }
            // Both branches continue the same way; only the log message differs.
            if (isPlayerInitialized() && isPlayStarted()) {
                L.i(TAG, "Player already initialized and playing, skipping init.")
                handleAudioPlayback(audio, callback)
            } else {
                L.i(TAG, "Initializing player for new audio playback.")
                handleAudioPlayback(audio, callback)
            }
        }
    }

    override fun startPlayer(
        sampleRate: Int,
        channel: Int,
        bitWidth: Int,
        callback: AudioPlayCallback
    ) {
        audioPlayer.apply {
            stopPlay()
            setPlayCallback(callback)
            // The channel argument is not used; the player is always set up as mono, which matches
            // the mono byte rate assumed for file chunks.
            val internalChannels = 1
            initPlayer(sampleRate, internalChannels, bitWidth)
            val startResult = startPlayer()
            if (startResult != 0) { 
                callback.onPlayError(startResult, "Failed to start player")
                return
            }
        }
        // onPlayStart is sent only after a successful start.
        callback.onPlayStart()
    }

    /**
     * Play raw audio data
     */
    override fun playAudioData(data: ByteArray): Int {
        // Returns the player's result unchanged; file passes treat a negative value as failure.
        return audioPlayer.playAudioData(data)
    }
    
    /**
     * Signal that audio data transmission is complete.
     * This is a general signal to the player; specific file completion is handled by handleReceivedAudio.
     */
    override fun signalDataComplete() {
        audioPlayer.signalDataComplete()
    }
    
    /**
     * Stop audio playback
     */
    override fun stopPlayAudio(): Int {
        L.i(TAG, "stopPlayAudio called.")
        val pathToInterrupt: String?
        synchronized(playbackLock) {
            // Clearing the path under the lock before interrupting stops handleReceivedAudio from
            // resuming this file when new data arrives.
            pathToInterrupt = currentPlayingFilePath
            currentPlayingFilePath = null
        }
        val resultCode: Int

        // With a file playing, the player is stopped through interruptFilePlaybackInternal and 0
        // is returned regardless; otherwise the player's own stop result is returned.
        if (pathToInterrupt != null) {
            interruptFilePlaybackInternal(pathToInterrupt, true)
            resultCode = 0
        } else {
            resultCode = audioPlayer.stopPlay()
        }
        return resultCode
    }

    /**
     * Idle contexts are cleaned up with onPlayFinish first. shutdownNow then interrupts the reader
     * thread, and any context still held by a busy pass is removed and its file closed without a
     * callback. Clearing the stream records means files seen afterwards are treated as complete
     * unless new stream data arrives for them.
     */
    override fun destroy() {
        L.i(TAG, "destroy called.")

        synchronized(playbackLock) {
            currentPlayingFilePath = null
        }
        audioPlayer.releasePlayer()
        val allFilePaths = ArrayList(fileReaderMap.keys)
        allFilePaths.forEach { filePath ->
            interruptFilePlaybackInternal(filePath, false)
        }
        fileReadExecutor?.apply {
            try {
                shutdownNow()
            } catch (e: InterruptedException) {
                L.w(TAG, "Interrupted while waiting for executor termination.")
            } finally {
                fileReadExecutor = null
            }
        }
        ArrayList(fileReaderMap.keys).forEach { filePath ->
            fileReaderMap.remove(filePath)?.let { context ->
                 L.w(TAG, "Forcibly cleaning up context for $filePath during destroy.")
                 try { context.randomAccessFile.close() } catch (e:Exception) { L.e(TAG, "Error closing RAF for $filePath during destroy", e)}
            }
        }
        fileReaderMap.clear()
        filePathSet.clear() 
        completedStreamedFiles.clear()
        L.i(TAG, "Player destroyed and resources released.")
    }


    /**
     * Records stream messages for a path and resumes playback when they concern the current file.
     * streamFlag 3 marks the END of the stream; it is recorded even when no context exists yet, so
     * a later start reads the file to its end.
     */
    fun handleReceivedAudio(audioData: StreamAudio) {
        val filePath = audioData.filePath ?: return
        filePathSet.add(filePath)
        val isCurrentFile: Boolean
        var context = fileReaderMap[filePath]
        if (audioData.streamFlag == 3) {
            L.i(TAG, "END flag received for $filePath")
            completedStreamedFiles[filePath] = true
            context?.isCompleted = true
            synchronized(playbackLock) {
                isCurrentFile = (currentPlayingFilePath == filePath && context != null && !context.isInterrupted)
            }
        } else {
            synchronized(playbackLock) {
                isCurrentFile = (currentPlayingFilePath == filePath && context != null && !context.isInterrupted)
            }
        }
        // Runs after the current-file check and for every path, so parameters are remembered even
        // for files that are not playing.
        dealAudioParams(audioData)
        // Only the current, active and not interrupted file continues playing now
        if (isCurrentFile) {
            continueFilePlayback(filePath)
        }
    }
}
