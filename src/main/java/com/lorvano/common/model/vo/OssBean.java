package com.lorvano.common.model.vo;

/**
 * A signed upload policy of the object storage: the form fields and the host to post the file to.
 */
public class OssBean {

    private String accessid;

    private String policy;

    private String signature;

    /**
     * Key prefix of the uploaded file.
     */
    private String dir;

    private String host;

    public String getAccessid() {
        return accessid;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getDir() {
        return dir;
    }

    public String getHost() {
        return host;
    }
}
