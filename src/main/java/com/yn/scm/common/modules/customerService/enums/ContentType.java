/*
 * Kinds of message content, each carrying a code equal to its constant name and a display name.
 */
package com.yn.scm.common.modules.customerService.enums;

public enum ContentType {
    TEXT("TEXT", "文本"),
    VOICE("VOICE", "语音"),
    IMAGE("IMAGE", "图片"),
    VIDEO("VIDEO", "视频"),
    FILE("FILE", "文件"),
    ;

    private final String value;
    private final String name;

    public String getValue() {
        return this.value;
    }

    public String getName(){
        return this.name;
    }

    @Override
    public String toString(){
        // For example, IMAGE prints as IMAGE("图片"), unlike the default enum toString.
        return value + "(\"" + name + "\")";
    }

    ContentType(String value, String name){
        this.value = value;
        this.name = name;
    }
}
