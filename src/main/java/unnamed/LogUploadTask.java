/*
 * Runs one pass over the queued event records. It returns early unless the database is open, holds
 * at least one record and the com.cocos.analytics.c.c.a check passes. It then passes up to 100
 * records as one JSON string to com.cocos.analytics.c.c.b and uses the returned object to decide
 * whether to delete them.
 */
package unnamed;

import android.text.TextUtils;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.b.a_2;
import com.cocos.analytics.c.b;

public final class LogUploadTask implements Runnable {

    public LogUploadTask(a_2 retryTimestamps) {
    }

    @Override
    public final void run(){
        //判断数据库是否已经打开
        if(!EventLogDatabase.isDatabaseOpen())
            return;

        //判断数据库中是否有存在的数据记录
        if( EventLogDatabase.countRecords()==0)
            return;

        if(!com.cocos.analytics.c.c.a(CAAgent.sharedInstance().d()))
            return;

        //获得指定条数的事件记录组成的字符串，数据格式为JSON字符串
        String recordsData = EventLogDatabase.queryRecords(100);
        //判断查询到的事件记录数据是否为空
        if( TextUtils.isEmpty(recordsData)){
            b.c("data returned by queryRecordsByCount is empty!");
            return;
        }

        //判断上传日志是否成功，若成功，将删除记录
        boolean upLogSuccess = false;
        com.cocos.analytics.c.c response = com.cocos.analytics.c.c.b(recordsData);
        if (response != null) {
            if (response.b()) {
                b.c("send log succeeded!");
                upLogSuccess = true;
            } else {
                b.c("send log failed!");
                // The rows stay queued for a later pass only when no object comes back, or when
                // b() is false and c() is true. In every other case the batch is deleted.
                if ( !response.c()) {
                    upLogSuccess = true;
                }
            }
        }

        //删除已处理的事件记录
        if(upLogSuccess){
            EventLogDatabase.deletePendingRecords();
        }
    }
}
