// data.js of the rewarded skin: WebAcitivty answers the game's data.js with this file once the
// reward video has been watched to the end.
var data = {
    skin: "reward"
};
