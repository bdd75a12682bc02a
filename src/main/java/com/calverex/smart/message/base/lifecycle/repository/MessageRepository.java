/*
 * Serves pages of messages, for a whole type or one source, plus read marks and deletes. Each call
 * takes the Result its answer goes to. MessageModel sends ids as comma-joined strings and counts
 * pages from 1.
 */
package com.calverex.smart.message.base.lifecycle.repository;

import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;

import java.util.List;

public interface MessageRepository {
    void queryMessages(int type, int pageNo, int pageSize, Result<List<MessageStatusBean>> result);

    void queryMessagesBySource(int type, String msgSrcId, int pageNo, int pageSize, Result<List<MessageStatusBean>> result);

    void markMessagesRead(int type, String msgIds, Result<Boolean> result);

    void deleteMessages(int type, String msgIds, String msgSrcIds, Result<Boolean> result);

    void cancelAll();

    void onDestroy();
}
