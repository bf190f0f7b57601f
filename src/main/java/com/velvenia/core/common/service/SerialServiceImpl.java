/*
 * Hands out sequence numbers from counter rows keyed by prefix and date, and every public method
 * works on those rows. Each call that issues numbers goes through next, which adds to the row with
 * an update and then reads the new value back in the caller's transaction. When the row is
 * missing, create first inserts it in a session of its own. machineOrderNumber only reads the
 * current value, so repeated calls give the same answer until a counter moves on. String serials
 * are cut from the block of values that one update reserved.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.Serial;
import com.velvenia.core.system.base.BaseServiceImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 流水号：core_serial 中每个（前缀，日期）一行计数器
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SerialServiceImpl extends BaseServiceImpl<Serial> {
    @Resource
    CoreDataSource ds;

    /** 按前缀计数（不分日期）时使用的固定日期 */
    static final String NO_DATE = "00000000";

    /**
     * 某个模块今天的下一个流水号
     */
    public Integer serial(String module) {
        return serial(module, today());
    }

    /**
     * 某个模块某一天的下一个流水号
     */
    public Integer serial(String module, String date) {
        return next(module, date, 1);
    }

    /**
     * 查询（不占用）机台某天的计数器在 offset 次之后会给出的流水号，offset 为空或 0 时为下一个
     */
    public Integer machineOrderNumber(String machine, String date, Integer offset) {
        Number current = current(machine, date);
        // A missing row counts as 0, so a fresh machine and day gives 1; with the counter at 2 and
        // offset 2 the result is 2 + 1 + 2 = 5.
        return (current == null ? 0 : current.intValue()) + 1 + (offset == null ? 0 : offset);
    }

    /**
     * count 个（为空时 1 个）新流水号：前缀 + 补零到 length 位的序号，按前缀计数
     */
    public List<String> serial(String prefix, Integer length, Integer count) {
        // Passing NO_DATE as the date makes every call with this prefix share one counter, and the
        // prefix alone heads each string.
        return serials(prefix, NO_DATE, prefix, length, count);
    }

    /**
     * count 个（为空时 1 个）新流水号：前缀 + 今天(yyyyMMdd) + 补零到 length 位的序号，按前缀和日期计数
     */
    public List<String> dailySerial(String prefix, Integer length, Integer count) {
        String date = today();
        return serials(prefix, date, prefix + date, length, count);
    }

    /**
     * One update of n reserves the block last-n+1..last, so the numbers of a batch are
     * consecutive. For prefix SO, length 4 and count 2 on a fresh counter, last is 2, i runs from
     * 1 to 2, and leftPad gives SO0001 and SO0002; a later call with count null gives SO0003.
     * leftPad never trims, so longer values keep all their digits, and a null length means no
     * padding.
     */
    private List<String> serials(String prefix, String date, String head, Integer length, Integer count) {
        int n = count == null ? 1 : count;
        List<String> list = new ArrayList<>();
        // A zero or negative count returns an empty list without touching the counter.
        if (n <= 0) return list;
        int last = next(prefix, date, n);
        for (int i = last - n + 1; i <= last; i++) {
            list.add(head + StringUtils.leftPad(String.valueOf(i), length == null ? 0 : length, '0'));
        }
        return list;
    }

    /**
     * 计数器加 n 并返回加后的值。先 update（行锁保持到事务结束，并发调用依次排队），
     * 行不存在时在独立的短事务中建行（并发建行时唯一约束只让一个成功，其余忽略），再 update。
     */
    private int next(String prefix, String date, int n) {
        if (StringUtils.isBlank(prefix)) throw new IllegalArgumentException("必须指定流水号前缀");
        if (StringUtils.isBlank(date)) throw new IllegalArgumentException("必须指定流水号日期");
        // An update count of 0 means there is no row yet for this prefix and date.
        if (increase(prefix, date, n) == 0) {
            create(prefix, date);
            // create swallows its own errors, so this second update is what reports a row that
            // still could not be made.
            if (increase(prefix, date, n) == 0) throw new IllegalStateException("流水号计数器建立失败:" + prefix + "," + date);
        }
        // Read in the same transaction right after the update, so it sees this call's own
        // increment.
        return current(prefix, date).intValue();
    }

    /** 计数器的当前值，没有这一行时为 null */
    private Number current(String prefix, String date) {
        // The table name is spliced into the SQL text, while both values are bound as parameters.
        return (Number) getSession().createSQLQuery("select currentSerial from " + getTableName() + " where prefix = :prefix and getDate = :genDate")
                .setParameter("prefix", prefix).setParameter("genDate", date).uniqueResult();
    }

    /**
     * Returns how many rows the update touched; next treats 0 as a missing row.
     */
    private int increase(String prefix, String date, int n) {
        return getSession().createSQLQuery("update " + getTableName() + " set currentSerial = currentSerial + :n, lastModifyTime = :now where prefix = :prefix and getDate = :genDate")
                .setParameter("n", n).setParameter("now", new Date()).setParameter("prefix", prefix).setParameter("genDate", date).executeUpdate();
    }

    /** 在独立的会话和事务中建一行计数器（从 0 开始），已被别的调用建好时什么也不做 */
    private void create(String prefix, String date) {
        // A separate session and transaction let the new row commit on its own, whatever later
        // happens to the caller's transaction.
        Session session = getSession().getSessionFactory().openSession();
        Transaction tx = null;
        try {
            tx = session.beginTransaction();
            Serial serial = new Serial();
            serial.setPrefix(prefix);
            serial.setGenDate(date);
            serial.setCurrentSerial(0);
            serial.setLastModifyTime(new Date());
            session.save(serial);
            session.flush();
            tx.commit();
        } catch (RuntimeException e) {
            // 唯一约束冲突：另一个调用已经建好了这一行
            if (tx != null && tx.isActive()) tx.rollback();
        } finally {
            // Closed on every path because this session came from openSession, not from the
            // caller.
            session.close();
        }
    }

    /**
     * A new formatter on each call, since SimpleDateFormat must not be shared between threads.
     */
    private String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    @Override
    protected Session getSession() {
        return ds.getSession();
    }

    @Override
    protected boolean useCache() {
        // Queries for this entity bypass the base class cache.
        return false;
    }

    @Override
    protected Class getEntity() {
        return Serial.class;
    }
}
