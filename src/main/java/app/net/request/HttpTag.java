package app.net.request;

//定义一个基类标识
public interface HttpTag {

}
