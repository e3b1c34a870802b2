package app.net.download;

//响应体读取进度的监听标识
public interface ProgressListener {
}
