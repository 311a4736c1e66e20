/*
 * Carries the data for adding one split receiver, on top of the channel and sub-merchant held by
 * BaseSplitReq, so that applyService can route it to the matching SplitService. Its accessors only
 * read and write fields. Its equality, hash and text form cover only the six fields declared here.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Title AddReviverReq
 */
@Data
public class AddReviverReq extends BaseSplitReq {

    /**
     * Boxed Long, so an unset receiver id stays null and enters equals and hashCode as null.
     */
    @ApiModelProperty(value = "分账方编号", name = "reviverId", required = true)
    private Long reviverId;
    @ApiModelProperty(value = "分账方类型", name = "type", required = true)
    private ReviverTypeEnum type;
    @ApiModelProperty(value = "分账方帐号", name = "account", required = true)
    private String account;
    @ApiModelProperty(value = "分账接收方全称", name = "name", required = true)
    private String name;
    @ApiModelProperty(value = "分账关系", name = "relationType", required = true)
    private RelationTypeEnum relationType;
    /**
     * Optional free text; this class keeps it independent of relationType and checks neither.
     */
    @ApiModelProperty(value = "自定义的分账关系", name = "customRelation")
    private String customRelation;

    public Long getReviverId() {
        return reviverId;
    }

    public ReviverTypeEnum getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public RelationTypeEnum getRelationType() {
        return relationType;
    }

    public String getCustomRelation() {
        return customRelation;
    }

    public void setReviverId(Long reviverId) {
        this.reviverId = reviverId;
    }

    public void setType(ReviverTypeEnum type) {
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationType(RelationTypeEnum relationType) {
        this.relationType = relationType;
    }

    public void setCustomRelation(String customRelation) {
        this.customRelation = customRelation;
    }

    /**
     * Two requests are equal when all six declared fields match by equals, with null matching only
     * null; the inherited channel and subId are not compared, so requests for different channels
     * can be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AddReviverReq)) return false;
        AddReviverReq other = (AddReviverReq) o;
        // Asking the other object's canEqual keeps the test symmetric: a subclass that narrows
        // canEqual rejects a plain AddReviverReq here even though instanceof passed.
        if (!other.canEqual(this)) return false;
        Object this$reviverId = this.getReviverId();
        Object other$reviverId = other.getReviverId();
        // The same null-aware check repeats for each field below: two nulls match, and a null
        // against a value fails.
        if (this$reviverId == null ? other$reviverId != null : !this$reviverId.equals(other$reviverId)) return false;
        Object this$type = this.getType();
        Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        Object this$account = this.getAccount();
        Object other$account = other.getAccount();
        if (this$account == null ? other$account != null : !this$account.equals(other$account)) return false;
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$relationType = this.getRelationType();
        Object other$relationType = other.getRelationType();
        if (this$relationType == null ? other$relationType != null : !this$relationType.equals(other$relationType))
            return false;
        Object this$customRelation = this.getCustomRelation();
        Object other$customRelation = other.getCustomRelation();
        if (this$customRelation == null ? other$customRelation != null : !this$customRelation.equals(other$customRelation))
            return false;
        return true;
    }

    /**
     * Hook used by equals; a subclass that adds state should override it so that mixed-type
     * comparisons stay false in both directions.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof AddReviverReq;
    }

    /**
     * Folds the same six fields as equals into one int, so requests that are equal by equals get
     * the same hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $reviverId = this.getReviverId();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null; with reviverId
        // null the value after this step is 1*59+43=102, and int overflow wraps silently on later
        // steps.
        result = result * PRIME + ($reviverId == null ? 43 : $reviverId.hashCode());
        Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        Object $account = this.getAccount();
        result = result * PRIME + ($account == null ? 43 : $account.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $relationType = this.getRelationType();
        result = result * PRIME + ($relationType == null ? 43 : $relationType.hashCode());
        Object $customRelation = this.getCustomRelation();
        result = result * PRIME + ($customRelation == null ? 43 : $customRelation.hashCode());
        return result;
    }

    /**
     * Lists only the six declared fields; the inherited channel and subId do not appear in the
     * text.
     */
    @Override
    public String toString() {
        return "AddReviverReq(reviverId=" + this.getReviverId() + ", type=" + this.getType() + ", account=" + this.getAccount() + ", name=" + this.getName() + ", relationType=" + this.getRelationType() + ", customRelation=" + this.getCustomRelation() + ")";
    }
}
