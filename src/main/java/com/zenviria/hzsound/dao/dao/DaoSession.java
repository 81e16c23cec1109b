/*
 * Wires the only DAO, for MeditationHistoryBean, into a greenDAO session: the constructor copies
 * the caller's DAO config, gives the copy its own identity scope and registers the DAO so generic
 * session calls reach it.
 */
package com.zenviria.hzsound.dao.dao;

import com.zenviria.hzsound.dao.bean.MeditationHistoryBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig meditationHistoryBeanDaoConfig;

    private final MeditationHistoryBeanDao meditationHistoryBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared config; the map must
        // hold an entry for MeditationHistoryBeanDao, or get returns null and clone throws.
        meditationHistoryBeanDaoConfig = daoConfigMap.get(MeditationHistoryBeanDao.class).clone();
        meditationHistoryBeanDaoConfig.initIdentityScope(type);

        meditationHistoryBeanDao = new MeditationHistoryBeanDao(meditationHistoryBeanDaoConfig, this);

        registerDao(MeditationHistoryBean.class, meditationHistoryBeanDao);
    }

    /**
     * Empties only the identity scope of cached entities; stored rows are untouched.
     */
    public void clear() {
        meditationHistoryBeanDaoConfig.clearIdentityScope();
    }

    public MeditationHistoryBeanDao getMeditationHistoryBeanDao() {
        return meditationHistoryBeanDao;
    }

}
