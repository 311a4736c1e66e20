/*
 * Declares an application transaction lifecycle: createTransaction builds one from a signing bean,
 * while submitTransaction and cancelTransaction act on a transaction identified by its number;
 * each method declares SystemException and BusinessException.
 */
package com.dorvilin.applyment.service;

import com.dorvilin.applyment.model.ALiSginBean;
import com.dorvilin.applyment.model.AliAgrmInfo;
import com.dorvilin.applyment.model.AliApplicationCreate;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.SystemException;

/**
 * 入驻申请事务接口
 */
public interface ALiApplyTransactionService {

    AliApplicationCreate createTransaction(ALiSginBean signBean)throws SystemException,BusinessException;

    AliAgrmInfo submitTransaction(String transactionNo) throws SystemException, BusinessException;

    void cancelTransaction(String transactionNo)throws SystemException, BusinessException;

}
