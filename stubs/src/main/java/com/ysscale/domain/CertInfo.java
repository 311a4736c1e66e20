// Stand-in for the maker's framework library (com.ysscale.domain): the merchant certificate record
// that PayCertUtilsService's deprecated saveWxCertInfo/getWxCertInfo store; no caller here reads a
// member of it.
package com.ysscale.domain;

import java.io.Serializable;

public class CertInfo implements Serializable {
}
