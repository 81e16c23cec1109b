/*
 * Static wrappers over the meditation history DAO. Each call fetches the DAO from the
 * GreenDaoHelper singleton's session and then inserts, loads or updates a record, or queries
 * records sorted by descending id.
 */
package com.zenviria.hzsound.dao.utils;

import com.zenviria.hzsound.dao.GreenDaoHelper;
import com.zenviria.hzsound.dao.bean.MeditationHistoryBean;
import com.zenviria.hzsound.dao.dao.MeditationHistoryBeanDao;

import java.util.List;

/**
 * 冥想练习记录的增改查
 */
public class MeditationHistoryUtils {

    private static MeditationHistoryBeanDao getDao() {
        // The DAO is looked up on every call and not cached, so each method uses whatever session
        // the helper holds at that moment.
        return GreenDaoHelper.getInstance().getDaoSession().getMeditationHistoryBeanDao();
    }

    /**
     * @return 新记录的 id
     */
    public static long insert(MeditationHistoryBean bean) {
        return getDao().insert(bean);
    }

    public static MeditationHistoryBean queryById(long id) {
        return getDao().load(id);
    }

    public static void update(MeditationHistoryBean bean) {
        // Updates the row whose key matches the bean's id.
        getDao().update(bean);
    }

    /**
     * 某个程序的记录，最新的在前
     */
    public static List<MeditationHistoryBean> queryByProgramName(String programName) {
        // The program name filter is an exact equality match.
        return getDao().queryBuilder()
                .where(MeditationHistoryBeanDao.Properties.ProgramName.eq(programName))
                .orderDesc(MeditationHistoryBeanDao.Properties.Id)
                .list();
    }

    public static List<MeditationHistoryBean> queryOrderByIdDesc() {
        return getDao().queryBuilder()
                .orderDesc(MeditationHistoryBeanDao.Properties.Id)
                .list();
    }
}
