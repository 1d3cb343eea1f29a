/*
 * A HashMap from string keys to lists of RuleItemVo, adding no members.
 */
package com.lorvano.common.model.vo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RuleVo extends HashMap<String, List<RuleItemVo>> implements Serializable {

}
